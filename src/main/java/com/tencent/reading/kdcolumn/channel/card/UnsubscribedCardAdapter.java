/*
 * Binds unsubscribed-column items into cards with a rounded cover, a title and a gradient tips
 * overlay that carries the video's total time and a play icon. Binding mirrors the subscribed
 * adapter: every bind calls onItemShow, the full bind runs only when the view tag differs from the
 * item, and clicks go back through the ColumnItemListener. Clicks here use the onDebouncedClick
 * hook of DebouncedClickListener instead of a plain click listener.
 */
package com.tencent.reading.kdcolumn.channel.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ImageConfigHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemHelper;
import com.tencent.reading.rss.channels.view.WideGradientTipsView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.recyclerview.BaseRecyclerAdapter;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

public class UnsubscribedCardAdapter extends BaseRecyclerAdapter<UnsubscribedCardAdapter.UnsubscribedCardHolder, Item> {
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
    public void onBindItemViewHolder(final UnsubscribedCardHolder holder, int position) {
        Item item = (Item) getItem(position);
        // Called on every bind, even when the tag check below skips the redraw.
        if (this.listener != null) {
            this.listener.onItemShow(item);
        }
        // Skip rebinding when the holder already shows this item.
        Object tag = holder.itemView.getTag();
        // A null or non-Item tag, or an item not equal to the tagged one, forces the full bind.
        if (!(tag instanceof Item) || !tag.equals(item)) {
            holder.coverImage.setUrl(ImageRequestBuilder.of(ChannelItemHelper.getCoverUrl(item), ImageConfigHelper.getImageConfig(1), null, -1).build());
            holder.titleView.setText(item.getTitle());
            // Tips are set for every item whatever its article type, using the total time text,
            // the play icon string and 3dp converted to pixels as the third argument.
            holder.tipsView.setTips(VideoItemUtils.getTotalTime(item), MainBaseResources.StringResources.icon_play, MobileUtil.dp2px(3));
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (UnsubscribedCardAdapter.this.listener != null) {
                        UnsubscribedCardAdapter.this.listener.onItemClick(item);
                    }
                }
            });
            // Tagging last lets a later bind of an equal item skip the image load and the creation
            // of a new click listener.
            holder.itemView.setTag(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new UnsubscribedCardHolder(LayoutInflater.from(parent.getContext()).inflate(MainBaseResources.Layouts.layout_kd_column_unsub_item_card, parent, false));
    }

    @Override
    public int getItemType(int position) {
        // Only one view type exists, so createItemViewHolder ignores viewType.
        return 0;
    }

    class UnsubscribedCardHolder extends RecyclerView.ViewHolder {
        AsyncImageView coverImage;
        /**
         * Holds the same root view as the base class's itemView, kept in its own field.
         */
        View itemView;
        TextView titleView;
        WideGradientTipsView tipsView;

        /**
         * Styles the tips overlay with a 5dp radius and font10 text size, and the cover with 5dp
         * rounding, a CENTER_CROP placeholder and a GOLDEN_SELECTION loaded image, once per
         * holder.
         */
        public UnsubscribedCardHolder(View view) {
            super(view);
            this.itemView = view;
            this.coverImage = (AsyncImageView) view.findViewById(MainBaseResources.Ids.news_cover);
            this.titleView = (TextView) view.findViewById(MainBaseResources.Ids.news_title);
            this.tipsView = (WideGradientTipsView) view.findViewById(MainBaseResources.Ids.video_tips);
            this.tipsView.setRadius(MobileUtil.dp2px(5));
            this.tipsView.setTipsTextSize(MainBaseResources.DimenIds.font10);
            this.coverImage.setDefaultImageScaleType(ScaleType.CENTER_CROP);
            this.coverImage.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
            this.coverImage.setShapeParam(RoundingParams.fromRadius(MobileUtil.dp2px(5)));
        }
    }
}
