/*
 * Binds subscribed-column items into cards with a rounded cover, a title and, for special video
 * articles, a play icon, play count and duration. onBindItemViewHolder reports every bind to the
 * ColumnItemListener, then redraws the card only when the holder's view tag differs from the item,
 * and routes clicks back to the same listener. The helper binders show or hide each video view on
 * its own. selectedItem is only stored and returned for callers.
 */
package com.tencent.reading.kdcolumn.channel.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ImageConfigHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.recyclerview.BaseRecyclerAdapter;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.NumberFormatUtil;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

public class SubscribedCardAdapter extends BaseRecyclerAdapter<SubscribedCardAdapter.SubscribedCardHolder, Item> {
    /**
     * Optional; both the show and the click callbacks are skipped while it is null.
     */
    private ColumnItemListener listener;
    private Item selectedItem;

    public void setListener(ColumnItemListener columnItemListener) {
        this.listener = columnItemListener;
    }

    public void setSelectedItem(Item selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Item getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    public void onBindItemViewHolder(final SubscribedCardHolder holder, final int position) {
        Item item = (Item) getItem(position);
        // Fires on every bind, including a rebind of the same item, so onItemShow can be called
        // many times for one item.
        if (this.listener != null) {
            this.listener.onItemShow(item);
        }
        // Skip rebinding when the holder already shows this item.
        Object tag = holder.itemView.getTag();
        // The comparison uses Item.equals; a null or non-Item tag always triggers a full bind.
        if (!(tag instanceof Item) || !tag.equals(item)) {
            holder.coverImage.setUrl(ImageRequestBuilder.of(ChannelItemHelper.getCoverUrl(item), ImageConfigHelper.getImageConfig(1), null, -1).build());
            holder.titleView.setText(item.getTitle());
            holder.playIcon.setImageResource(MainBaseResources.DrawableRes.video_icon_play);
            holder.playIcon.setVisibility(VideoItemUtils.isSpecialArticle(item) ? View.VISIBLE : View.GONE);
            bindVideoPlayNum(item, holder);
            bindVideoDuration(item, holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives the click.
                    if (SubscribedCardAdapter.this.listener != null) {
                        SubscribedCardAdapter.this.listener.onItemClick(item);
                    }
                }
            });
            // Set last so that the next bind of an equal item skips all the work above; a recycled
            // holder keeps the old tag until a different item replaces it.
            holder.itemView.setTag(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SubscribedCardHolder(LayoutInflater.from(parent.getContext()).inflate(MainBaseResources.Layouts.layout_kd_column_sub_item_card, parent, false));
    }

    /**
     * The count is shown only for special articles with a positive count; zero or a negative count
     * hides the view. The formatted count goes before the 播放 suffix.
     */
    private void bindVideoPlayNum(Item item, SubscribedCardHolder holder) {
        if (!VideoItemUtils.isSpecialArticle(item)) {
            holder.playNumView.setVisibility(View.GONE);
            return;
        }
        int playNum = VideoItemUtils.getPlayCount(item);
        if (playNum > 0) {
            holder.playNumView.setVisibility(View.VISIBLE);
            holder.playNumView.setText(String.format("%s播放", new Object[]{NumberFormatUtil.formatCount((long) playNum)}));
            return;
        }
        holder.playNumView.setVisibility(View.GONE);
    }

    /**
     * Duration shows only for special articles whose total time string is non-empty; every other
     * branch hides the view so a reused holder does not keep an earlier value.
     */
    private void bindVideoDuration(Item item, SubscribedCardHolder holder) {
        if (!VideoItemUtils.isSpecialArticle(item)) {
            holder.durationView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(VideoItemUtils.getTotalTime(item))) {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(VideoItemUtils.getTotalTime(item));
        } else {
            holder.durationView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemType(int position) {
        // There is a single view type, so viewType in createItemViewHolder is not consulted.
        return 0;
    }

    /**
     * Looks up the card's child views once per holder and styles the cover with 5dp rounded
     * corners, CENTER_CROP for the placeholder and GOLDEN_SELECTION for the loaded image.
     */
    class SubscribedCardHolder extends RecyclerView.ViewHolder {
        AsyncImageView coverImage;
        TextView durationView;
        View itemView;
        ImageView playIcon;
        TextView playNumView;
        TextView titleView;

        public SubscribedCardHolder(View view) {
            super(view);
            // This field shadows the base class's itemView but is assigned the same root view.
            this.itemView = view;
            this.coverImage = (AsyncImageView) view.findViewById(MainBaseResources.Ids.news_cover);
            this.titleView = (TextView) view.findViewById(MainBaseResources.Ids.news_title);
            this.playNumView = (TextView) view.findViewById(MainBaseResources.Ids.video_play_num);
            this.durationView = (TextView) view.findViewById(MainBaseResources.Ids.video_duration);
            this.playIcon = (ImageView) view.findViewById(MainBaseResources.Ids.video_play_icon);
            this.coverImage.setDefaultImageScaleType(ScaleType.CENTER_CROP);
            this.coverImage.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
            this.coverImage.setShapeParam(RoundingParams.fromRadius(MobileUtil.dp2px(5)));
        }
    }
}
