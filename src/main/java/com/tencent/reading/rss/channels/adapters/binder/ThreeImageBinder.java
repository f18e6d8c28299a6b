/*
 * Binds the three-image card. bindViews finds the ThreeImageView, lays out its images using the
 * style registered under the small-picture key (subclasses can supply another style), and hides
 * the small tips. bindItem then sets the three images and the text content. When the view reports
 * its measured image size, the size is cached in the adapter under this row's position. Layout
 * changes ask the view to update its size.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.ImageOptions;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

/**
 * 三图样式
 */
@Deprecated
public class ThreeImageBinder extends ChannelBinderInTextMode {

    /**
     * The field stays null when the inflated layout has no three_image_view, and the other methods
     * check for that.
     */
    public ThreeImageView threeImageView;

    public ThreeImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.three_image_mode_item;
    }

    protected FeedItemHolder getPicConfig() {
        // Ad subclasses override this to use the small-picture ad style.
        return FeedStyleRegistry.getInstance().getStyle("key_small_pic");
    }

    @Override
    protected void initViews() {
        viewType = 13;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindThreeImage(item);
        bindContent(item);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        handleQnaChannel();
        hideSmallTips();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (threeImageView != null) {
            threeImageView.updateSize();
        }
    }

    protected void handleQnaChannel() {
        // The style is fetched before the view lookup, but it is used only when the view exists.
        final FeedItemHolder picConfig = getPicConfig();
        threeImageView = (ThreeImageView) convertView.findViewById(R.id.three_image_view);
        if (threeImageView != null) {
            threeImageView.setOnPreDrawListener(new ChannelViewCallback() {
                @Override
                public void onSizeReady(ImageSizeInfo imageSizeInfo) {
                    // The adapter may be absent when the size callback fires, in which case the
                    // size is not cached.
                    if (getAdapter() != null) {
                        getAdapter().cacheSizeInfo(imageSizeInfo, getPosition());
                    }
                }
            });
            ImageOptions optionsThreeImg = ImageOptions.from(picConfig);
            // The gap from the style is halved before it is passed on; for example, a gap of 10
            // becomes 5.
            threeImageView.layoutImagesAt(optionsThreeImg, picConfig.getMargin(), picConfig.getGap() / 2);
        }
    }

    protected void bindThreeImage(Item item) {
        // Layouts without the three-image view skip image binding entirely.
        if (threeImageView == null) {
            return;
        }
        threeImageView.setThreeImage(item);
    }
}
