/*
 * Binds a list of Items into rounded cover cards inside a HeaderFooterAdapter, with a single
 * content view type backed by CardViewHolder. Each bind first reports an exposure to the listener.
 * It then refills the cover, title, video icon, play-count label and tips label, but only when the
 * holder's root tag is not already this item. The tag is written last, which lets a later bind of
 * the same item skip the work. Taps go to the listener and then to EventCollector.
 */
package com.tencent.reading.kdcolumn.channel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

public class KdColumnCardAdapter extends HeaderFooterAdapter<KdColumnCardAdapter.CardViewHolder, Item> {
    /**
     * Set by the owner and may stay null. Bind and click each read it at the moment they run, so
     * assigning it after binding still takes effect.
     */
    public ItemActionListener listener;
    public Item lastItem;

    /**
     * Hidden unless the item is a video with a value above zero. Hiding (GONE) keeps a
     * recycled holder from showing an earlier item's text.
     */
    private void bindPlayCount(Item item, CardViewHolder cardViewHolder) {
        int videoDuration;
        // Because of short-circuit evaluation, videoDuration is assigned only for items with a
        // vid. The label shows that value formatted by formatNumber.
        if (VideoItemUtils.hasVid(item) && (videoDuration = VideoItemUtils.getVideoDuration(item)) > 0) {
            cardViewHolder.playCount.setVisibility(View.VISIBLE);
            cardViewHolder.playCount.setText(String.format("%s播放", StringUtils2.formatNumber(videoDuration)));
            return;
        }
        cardViewHolder.playCount.setVisibility(View.GONE);
    }

    /**
     * The tips label is shown only for video items with non-empty tips text. Otherwise it is set
     * to GONE, so a recycled holder cannot show another item's text.
     */
    private void bindDiscoverWords(Item item, CardViewHolder cardViewHolder) {
        if (!VideoItemUtils.hasVid(item) || TextUtils.isEmpty(VideoItemUtils.getVideoTipsText(item))) {
            cardViewHolder.discoverWords.setVisibility(View.GONE);
            return;
        }
        cardViewHolder.discoverWords.setVisibility(View.VISIBLE);
        cardViewHolder.discoverWords.setText(VideoItemUtils.getVideoTipsText(item));
    }

    @Override
    public int getContentItemViewType(int i) {
        // Every content row uses type 0, so every content holder is a CardViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.k2, viewGroup, false));
    }

    @Override
    public void onBindContentViewHolder(CardViewHolder cardViewHolder, int i) {
        Item itemAt = getItemAt(i);
        ItemActionListener itemActionListener = this.listener;
        if (itemActionListener != null) {
            // Exposure is reported on every bind, including rebinds of an item the holder already
            // shows, so any de-duplication is left to the listener.
            itemActionListener.onItemExpose(itemAt);
        }
        // Skip rebinding when the holder already shows this item
        Object tag = cardViewHolder.root.getTag();
        // A fresh holder has a null tag and so always binds. Comparison uses Item.equals, so an
        // item that is equal to the tagged one is not redrawn.
        if (!(tag instanceof Item) || !tag.equals(itemAt)) {
            cardViewHolder.cover.setUrl(ImageRequest.of(ChannelItemUtils.getCoverImage(itemAt), ThumbnailOptions.createOptions(1), null, -1).build());
            cardViewHolder.title.setText(itemAt.getTitle());
            // Visibility follows hasVid, so non-video cards hide the icon again after recycling.
            cardViewHolder.videoIcon.setImageResource(R.drawable.a0j);
            cardViewHolder.videoIcon.setVisibility(VideoItemUtils.hasVid(itemAt) ? View.VISIBLE : View.GONE);
            bindPlayCount(itemAt, cardViewHolder);
            bindDiscoverWords(itemAt, cardViewHolder);
            // The new listener captures itemAt and replaces the previous one, so a tap always
            // targets the item recorded in the tag.
            cardViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KdColumnCardAdapter.this.listener != null) {
                        KdColumnCardAdapter.this.listener.onItemClick(itemAt);
                    }
                    // Runs on every tap, after the listener and whether or not a listener is set.
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            // Written only after all views are filled, so the skip check never matches a
            // half-bound holder.
            cardViewHolder.root.setTag(itemAt);
        }
    }

    /**
     * Looks up the subviews once per holder. The cover's scale types and 5dp corner rounding are
     * set here, so they hold for every later bind.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        View root;
        AsyncImageView cover;
        TextView discoverWords;
        TextView playCount;
        TextView title;
        ImageView videoIcon;

        public CardViewHolder(View view) {
            super(view);
            this.root = view;
            this.cover = (AsyncImageView) view.findViewById(R.id.cov);
            this.title = (TextView) view.findViewById(R.id.dbq);
            this.playCount = (TextView) view.findViewById(R.id.dlc);
            this.discoverWords = (TextView) view.findViewById(R.id.dkw);
            this.videoIcon = (ImageView) view.findViewById(R.id.dla);
            this.cover.setDefaultImageScaleType(ScaleType.CENTER_CROP);
            this.cover.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
            this.cover.setShapeParam(RoundingParams.of(DeviceUtils2.dipToPx(5)));
        }
    }
}
