/*
 * Binds a feed item shown as text plus one large image. After the text binder's views are bound,
 * it finds the image view and sizes it from the shared full-width picture parameters. On each bind
 * it sets a GIF-capable image and a grid click listener for the adapter's channel. If the layout
 * lacks the image view, a custom event records the item type and the view and tag classes, and the
 * image steps are skipped. onPrepare hides the image and showFunctionAndAbstract shows it again.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.ItemStatus;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class WeiboBigImageHolder extends WeiboStylePureTextBinder {

    public SingleImageView imageView;

    public WeiboBigImageHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return com.tencent.reading.feeds.FeedsResources.LayoutResources.layout_weibo_style_big_image;
    }

    @Override
    protected void initViews() {
        this.layoutId = 111;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.imageView = (SingleImageView) this.convertView.findViewById(com.tencent.reading.feeds.FeedsResources.FeedsResourceIds.image_layout);
        if (this.imageView != null) {
            this.imageView.setContainerView(this.convertView);
        } else {
            PropertiesSafeWrapper pts = new PropertiesSafeWrapper();
            pts.put("mItemType", this.getItemType());
            if (this.convertView != null) {
                pts.put("convertview", this.convertView.getClass().getSimpleName());
                Object tag = this.convertView.getTag();
                if (tag != null) {
                    pts.put("tag", tag.getClass().getSimpleName());
                }
            }
            BossReporter.trackCustomEventWithProps(this.context, "weibo_style_image_layout_failure", pts);
        }

        updateImageSize();
    }

    /**
     * Reads width and height through the private getVideoParams below. Subclasses override this
     * method to take the size from elsewhere.
     */
    protected void updateImageSize() {
        if (imageView != null) {
            int width = getVideoParams().getPlayCount();
            int height = getVideoParams().getRowCount();
            imageView.setImageSize(width, height);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        bindRecommendReason(item, position);

    }

    /**
     * Both calls need imageView, so nothing is bound when it is null. getAdapter must already
     * return an adapter, because its channel's server id feeds the listener.
     */
    protected void bindRecommendReason(Item item, int position) {
        if (imageView != null) {
            imageView.setImageGif(item);
            String channel = getAdapter().getChannel().getServerId();
            imageView.setGridListener(createGridListener(context, item, channel));
        }
    }

    /**
     * 当数据栈map中的item值改变的时候回调
     */
    @Override
    protected void onLayoutChanged(final Item item) {
        super.onLayoutChanged(item);
        // Re-applies the image size, so that a size changed since bindViews, for example by
        // PicParamsFactory.refreshAll, reaches the view.
        updateImageSize();
    }

    /**
     * Private, so WeiboVideoHolder's public getVideoParams does not replace it inside
     * updateImageSize.
     */
    private ItemStatus getVideoParams() {
        return PicParamsFactory.getInstance().getParams(1);
    }

    /**
     * Gives subclasses the image view, which is null when the layout lacks it.
     */
    protected SingleImageView handleQnaNews() {
        return this.imageView;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFunctionAndAbstract() {
        super.showFunctionAndAbstract();
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
