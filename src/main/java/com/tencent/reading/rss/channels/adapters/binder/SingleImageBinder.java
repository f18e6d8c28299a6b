/*
 * Weibo card with one image and a corner tip. initViews sets the view type, finds the tip and
 * image views and sizes the image. bindItem runs the Weibo binding, then loads the first thumbnail
 * and updates the tip. loadImage, updateTips and applyImageSize are overridable steps;
 * ChannelPicCountBinder and VideoDurationBinder replace the tip and size steps.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.util.ArticleUtils;

public class SingleImageBinder extends WeiboBinder {

    public ChannelSmallTipsView tipsView;

    public SingleImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_item_pic_right_list;
    }

    @Override
    protected void initViewType() {
        this.viewType = 38;
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        loadImage(item, i);
        updateTips(item);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // updateTips in this class and its subclasses uses tipsView without a null check, so every
        // layout here needs item_count_tips_view.
        this.tipsView = (ChannelSmallTipsView) this.convertView.findViewById(R.id.item_count_tips_view);
        this.singleImageView = (SingleImageView) this.convertView.findViewById(R.id.single_image_view);
        // Sized here and again on each layout change.
        applyImageSize();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        applyImageSize();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Sets needRefresh back to true each time the card is recycled.
        this.needRefresh = true;
    }

    protected void updateTips(Item item) {
        int thumbnailCount = ArticleUtils.getThumbnailCount(item);
        // Example: 6 thumbnails show "6图" with an icon; 1 or 0 thumbnails hide the tip.
        if (thumbnailCount > 1) {
            this.tipsView.setTextAndIcon(thumbnailCount + "图", 2131755497);
            this.tipsView.setVisibility(View.VISIBLE);
            return;
        }
        this.tipsView.setVisibility(View.GONE);
    }

    protected void applyImageSize() {
        if (this.singleImageView != null) {
            this.singleImageView.setSizeWithDefaultRadius(ChannelDimens.listItemContentHeight, ChannelDimens.gutterWidth);
        }
    }

    protected void loadImage(Item item, int i) {
        if (this.singleImageView != null) {
            // Starts from the first thumbnail passed through resolveGifUrl; that one resolved url
            // then goes to the log, the image and the photo click binding.
            String resolveGifUrl = this.singleImageView.resolveGifUrl(item, ArticleUtils.getThumbnail(item, 0));
            this.singleImageView.setWeiboTip(item);
            LogUploader.logInfo("weibo", "weibo one pic load url: " + resolveGifUrl);
            this.singleImageView.setImage(resolveGifUrl, item);
            // The click binding receives the image view's positions, unlike the multi-image
            // binders, which pass null.
            WeiboListHelper.bindPhotoClick(this.context, this, item, i, getAdapter(), this.singleImageView.getPositions(), resolveGifUrl);
        }
    }
}
