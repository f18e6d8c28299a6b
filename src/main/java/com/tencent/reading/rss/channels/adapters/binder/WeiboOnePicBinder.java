/*
 * Binds a weibo list item that shows one large image and a small tips badge, on top of the
 * pure-text weibo binding. bindViews finds the badge and the image and sizes the image to the full
 * list width. bindItem then loads the first thumbnail, wires image clicks and shows an image-count
 * badge. The size is reapplied on layout changes, and the function bar is forced on after each
 * subscribe reset.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.WeiboListItemHelper;
import com.tencent.reading.rss.util.ItemTypeUtils;

public class WeiboOnePicBinder extends WeiboPureTextBinder {

    /**
     * Assigned in bindViews; bindTag dereferences it without a null check, so the layout must
     * contain the tips view.
     */
    public ChannelSmallTipsView tipsView;

    public WeiboOnePicBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.item_weibo_one_pic_style_layout;
    }

    @Override
    protected void initViews() {
        viewType = 38;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tipsView = (ChannelSmallTipsView) convertView.findViewById(MainBaseResources.Id2.tips);
        singleImageView = (SingleImageView) convertView.findViewById(MainBaseResources.Id2.image_layout);
        // The image is sized here and sized again in onLayoutChanged.
        checkPluginVisibility();
    }

    /**
     * 按列表尺寸设置单图的宽高。
     */
    protected void checkPluginVisibility() {
        if (singleImageView != null) {
            // Skipped when the layout has no image_layout view; loadImage checks for the same
            // case.
            singleImageView.setImageSize(ListDimens.fullImageWidth, ListDimens.bigSingleImageHeight);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Image loading runs after the inherited field binding, and the badge is set last.
        loadImage(item, position);
        bindTag(item);
    }

    protected void bindTag(Item item) {
        int count = ItemTypeUtils.getThumbnailCount(item);
        // For example, 3 thumbnails show "3图" with the image icon, while 0 or 1 thumbnails hide
        // the badge.
        if (count > 1) {
            tipsView.setTextAndIcon(count + "图", MainBaseResources.StringResources.icon_image);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    protected void loadImage(Item item, int position) {
        if (singleImageView != null) {

            // Only the first thumbnail is used. The url returned by resolveImageUrl is what gets
            // logged, loaded and handed to the click binding.
            String thumbUrl = ItemTypeUtils.getThumbnail(item, 0);
            String imageUrl = singleImageView.resolveImageUrl(item, thumbUrl);
            singleImageView.setWeiboTip(item);
            UploadLogManager.info("weibo", "weibo one pic load url: " + imageUrl);
            singleImageView.setImage(imageUrl, item);
            WeiboListItemHelper.bindImageClicks(
                    context,
                    this,
                    item,
                    position,
                    getAdapter(),
                    singleImageView.getPositions(),
                    imageUrl);
        }
    }

    @Override
    public void resetSubscribeState() {
        super.resetSubscribeState();
        // Set after the super call, so this value overrides whatever the base reset leaves.
        hasFunctionBar = true; //强制打开功能条
    }


    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // Reapplies the list image size after the layout changes.
        checkPluginVisibility();
    }
}
