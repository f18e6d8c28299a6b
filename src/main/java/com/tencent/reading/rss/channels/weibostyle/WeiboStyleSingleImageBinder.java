/*
 * Shows one image that can be a GIF, sized from the one-image params and wired to the gallery
 * callback. bindViews finds the image view and either links it to the card container or, when it
 * is missing, reports a tracking event describing the view it got. Sizing goes through
 * handleQnaChannel after the lookup and after each layout change, and the card and video
 * subclasses override that hook with their own sizes.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class WeiboStyleSingleImageBinder extends WeiboStyleBinder {
    public SingleImageView singleImageView;

    /**
     * Params for a one-picture layout, read once for the margin and once for the width when
     * sizing.
     */
    private GridLayoutSpec getSingleImageInfo() {
        return WeiboPicParamsManager.getInstance().getParams(1);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.weibo_style_media_single_image_layout;
    }

    public WeiboStyleSingleImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.viewType = 111;
    }

    @Override
    public void bindItem(Item item, int i) {
        // The image is bound after the shared sections so it uses the same item and channel.
        super.bindItem(item, i);
        bindImage(item, i);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.singleImageView = (SingleImageView) this.convertView.findViewById(R.id.single_image_view);
        if (this.singleImageView != null) {
            this.singleImageView.setContainerView(this.convertView);
        } else {
            // The event records the binder type, the convert view's class and the class of its
            // tag, if it has one, so a layout that lacks the image view can be traced.
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("mItemType", getBinderType());
            if (this.convertView != null) {
                propertiesSafeWrapper.put("convertview", this.convertView.getClass().getSimpleName());
                Object tag = this.convertView.getTag();
                if (tag != null) {
                    propertiesSafeWrapper.put("tag", tag.getClass().getSimpleName());
                }
            }
            BossReporter.trackEventWithProperties(this.context, "weibo_style_image_layout_failure", propertiesSafeWrapper);
        }
        // Runs whether or not the lookup succeeded; the hook itself does nothing without an image
        // view.
        handleQnaChannel();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        handleQnaChannel();
    }

    /**
     * Applies the one-image margin and width, plus the default corner radius, to the image view.
     */
    protected void handleQnaChannel() {
        if (this.singleImageView != null) {
            int margin = getSingleImageInfo().getMargin();
            int width = getSingleImageInfo().getWidth();
            this.singleImageView.setSizeWithDefaultRadius(margin, width);
        }
    }

    /**
     * Binds the image and replaces the click listener with a fresh gallery callback for this item
     * and channel.
     */
    protected void bindImage(final Item item, int i) {
        SingleImageView singleImageView = this.singleImageView;
        if (singleImageView != null) {
            singleImageView.setImageGif(item);
            String serverId = getAdapter().getChannel().getServerId();
            this.singleImageView.setItemClickListener(createGalleryCallback(this.context, item, serverId));
        }
    }

    @Override
    public void hideAll() {
        super.hideAll();
        SingleImageView singleImageView = this.singleImageView;
        if (singleImageView != null) {
            singleImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFunctionAndHeader() {
        super.showFunctionAndHeader();
        SingleImageView singleImageView = this.singleImageView;
        if (singleImageView != null) {
            singleImageView.setVisibility(View.VISIBLE);
        }
    }
}
