/*
 * Extends the text row binding with a strip of three thumbnails. bindViews runs the text binder's
 * lookups, then finds and lays out the three-image view from a feed style, then calls
 * onViewsCreated for subclasses. bindItem binds the text first, then the images, then the tips. Ad
 * subclasses change the style by overriding getSmallPicConfig.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.ImageOptions;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

/**
 * RSS 三图 view
 */
@Deprecated
public class RssPhotosBinder extends RssTextViewBinder {

    public ThreeImageView threeImageView;

    public RssPhotosBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout.news_list_item_rss_photos;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        initThreeImageView();
        onViewsCreated();
    }

    @Override
    protected void initViews() {
        viewType = 13;
    }

    protected void initThreeImageView() {
        FeedItemHolder smallPicConfig = getSmallPicConfig();
        threeImageView = (ThreeImageView) convertView.findViewById(MainBaseResources.Id.three_photo_item_images);
        // A layout without the image view skips all of this, and bindThreeImage then does nothing.
        if (threeImageView != null) {
            // Before drawing, the measured image size is handed to the adapter's size cache for
            // this row's view type.
            threeImageView.setOnPreDrawListener(new ChannelViewCallback() {
                @Override
                public void onSizeReady(ImageSizeInfo imageSpec) {
                    // The position is read when the size arrives, not when the listener is set, so
                    // a recycled row caches under the position it holds at that time.
                    if (getAdapter() != null) {
                        getAdapter().cacheSizeInfo(imageSpec, getPosition());
                    }
                }
            });

            // The image view gets the style's left margin and half its gap; for example, a style
            // gap of 12 passes 6.
            threeImageView.layoutImagesAt(ImageOptions.from(smallPicConfig), smallPicConfig.getLeftMargin(),
                    smallPicConfig.getGap() / 2);
        }
    }

    /**
     * Called once the three images are set up; subclasses look up their own views here.
     */
    protected void onViewsCreated() {
    }

    protected FeedItemHolder getSmallPicConfig() {
        return FeedStyleRegistry.getInstance().getStyle("key_small_pic");
    }

    // 绑定三图。
    protected void bindThreeImage(Item item) {
        if (threeImageView == null) {
            return;
        }
        // 设置缩略图
        threeImageView.setThreeImage(item);
    }

    /**
     * 绑定三图信息并更新 Tips
     */
    @Override
    public void bindItem(Item item, int pos) {
        // The text binder returns early for items without an id, but that return only leaves the
        // super call, so the images and tips below are still bound.
        super.bindItem(item, pos);
        bindThreeImage(item);
        updateTips(item);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (threeImageView != null) {
            threeImageView.updateSize();
        }
    }
}
