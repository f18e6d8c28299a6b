/*
 * Binds a list of Items into cards that have a cover, a title and a gradient tips strip, using a
 * single content view type in a HeaderFooterAdapter. Each bind reports an exposure to the
 * listener. It then refills the views and replaces the click listener only when the holder's root
 * tag differs from the item, and writes the tag last. Taps reach the listener through
 * ThrottledClickListener.onSingleClick, which filters repeated taps. Unlike the card adapter,
 * there is no video check and no EventCollector call.
 */
package com.tencent.reading.kdcolumn.channel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.WideGradientTipsView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

public class KdColumnTipsAdapter extends HeaderFooterAdapter<KdColumnTipsAdapter.TipsViewHolder, Item> {
    /**
     * May be null. It is checked both at bind and at click time, so it can be assigned after rows
     * are bound.
     */
    public ItemActionListener listener;
    public Item lastItem;

    @Override
    public int getContentItemViewType(int i) {
        // Every content row uses type 0, so every content holder is a TipsViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        return new TipsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.k3, viewGroup, false));
    }

    @Override
    public void onBindContentViewHolder(TipsViewHolder tipsViewHolder, int i) {
        Item itemAt = getItemAt(i);
        ItemActionListener itemActionListener = this.listener;
        if (itemActionListener != null) {
            // Fires on every bind, including rebinds of the same item.
            itemActionListener.onItemExpose(itemAt);
        }
        // Skip rebinding when the holder already shows this item
        Object tag = tipsViewHolder.root.getTag();
        // A fresh holder has a null tag, which forces a full bind.
        if (!(tag instanceof Item) || !tag.equals(itemAt)) {
            tipsViewHolder.cover.setUrl(ImageRequest.of(ChannelItemUtils.getCoverImage(itemAt), ThumbnailOptions.createOptions(1), null, -1).build());
            tipsViewHolder.title.setText(itemAt.getTitle());
            // The tips text is set for every item, with or without a vid, using a color resource
            // and a size of 3dp converted to pixels.
            tipsViewHolder.tipsView.setTips(VideoItemUtils.getVideoTipsText(itemAt), R.color.d_, DeviceUtils2.dipToPx(3));
            // Replaced on each full bind and captures itemAt, so a tap always reports the item
            // held in the tag.
            tipsViewHolder.root.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (KdColumnTipsAdapter.this.listener != null) {
                        KdColumnTipsAdapter.this.listener.onItemClick(itemAt);
                    }
                }
            });
            // Set after all views are filled, so the skip check only matches a fully bound holder.
            tipsViewHolder.root.setTag(itemAt);
        }
    }

    /**
     * The tips view gets the same 5dp radius as the cover's rounded corners. Both are set once,
     * here in the constructor.
     */
    class TipsViewHolder extends RecyclerView.ViewHolder {
        View root;
        AsyncImageView cover;
        TextView title;
        WideGradientTipsView tipsView;

        public TipsViewHolder(View view) {
            super(view);
            this.root = view;
            this.cover = (AsyncImageView) view.findViewById(R.id.cov);
            this.title = (TextView) view.findViewById(R.id.dbq);
            this.tipsView = (WideGradientTipsView) view.findViewById(R.id.dmp);
            this.tipsView.setRadius(DeviceUtils2.dipToPx(5));
            this.tipsView.setTipsTextSize(R.dimen.pf);
            this.cover.setDefaultImageScaleType(ScaleType.CENTER_CROP);
            this.cover.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
            this.cover.setShapeParam(RoundingParams.of(DeviceUtils2.dipToPx(5)));
        }
    }
}
