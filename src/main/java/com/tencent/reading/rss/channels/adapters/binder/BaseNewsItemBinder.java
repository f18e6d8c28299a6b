/*
 * Binds a news list row that shows one image beside the text, for subclasses that supply a layout
 * and a view type. bindViews looks up child views only when convertView exists, then finds and
 * sizes the image view. bindItem styles the item, loads its image and fills in the time and
 * channel name. Tips text set by the parent is drawn on the image, with a play icon by default.
 * Later layout changes re-apply the image size, corners and margin, and redraw the tips.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

/**
 *@deprecated 会被废弃掉
 */
@Deprecated
@SuppressWarnings("WeakerAccess")
public abstract class BaseNewsItemBinder extends RssTextViewBinder {

    /**
     * Null until initImageView finds the image_layout child; every image method here returns
     * quietly while it is null.
     */
    protected SingleImageView imageView;

    public BaseNewsItemBinder(Context context) {
        super(context);
    }

    /**
     * Child views can only be looked up once convertView exists. Without it, debuggable builds throw
     * and other builds skip initialisation.
     */
    @Override
    protected void bindViews() {
        if (convertView != null) {
            super.bindViews();
            initImageView();
            findVideoFlag();
        } else if (MobileUtil.isDebuggable()) {
            throw new RuntimeException
                    ("convertView should not be null when initView position = " + position);
        }
    }

    @Override
    protected void bindHeaderInfo(Item data) {
        super.bindHeaderInfo(data);
        updateTips(data);
    }

    @Override
    public void bindItem(Item data, int position) {
        super.bindItem(data, position);
        // applyStyle runs after the parent's binding and before the image and time are bound.
        ChannelSpecialListBinder.applyStyle(data);
        bindImage(data);
        bindTimeAndChannel(data);
    }

    protected int getImageWidth() {
        return ListDimens.threeImageWidth;
    }

    protected int getImageHeight() {
        return ListDimens.threeImageHeight;
    }

    protected void initImageView() {
        // The lookup and listener set-up happen once; later calls leave the found view as it is.
        if (imageView == null) {
            imageView = (SingleImageView) convertView.findViewById(
                    MainBaseResources.Id2.image_layout);
            if (imageView != null) {
                // Each measured image size is offered to the adapter's per-view-type cache, which
                // keeps only the first size per type.
                imageView.setSizeListener(new ChannelViewCallback() {
                    @Override
                    public void onSizeReady(ImageSizeInfo image) {
                        if (BaseNewsItemBinder.this.getAdapter() != null) {
                            BaseNewsItemBinder.this.getAdapter()
                                    .cacheSizeInfo(image, getPosition());
                        }
                    }
                });
            }
            // Runs even when no image view was found, because layoutImageView checks for null
            // itself.
            layoutImageView();
        }
    }

    /**
     * 设置图片尺寸、圆角与右边距。
     */
    @SuppressWarnings("UnusedReturnValue")
    protected void layoutImageView() {

        if (imageView != null) {
            float imageCornerRadius = ListDimens.getImageCornerRadius();
            // ListDimens.imageCornerRadius fills the first and fourth radius arguments and
            // getImageCornerRadius() fills the second and third. The size comes from the
            // overridable getImageWidth and getImageHeight.
            imageView.setSizeAndRadius(getImageWidth(), getImageHeight(),
                    ListDimens.imageCornerRadius, imageCornerRadius, imageCornerRadius,
                    ListDimens.imageCornerRadius);
            imageView.setContainerView(convertView);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The right margin is set only when the parent layout gives margin-capable params;
            // setLayoutParams passes the changed params back so the view lays out again.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams)
                        .rightMargin = ListDimens.listImageEdgeMargin;
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 绑定图片
     */
    public void bindImage(Item data) {
        if (null == imageView) {
            return;
        }
        imageView.setImage(data);
    }

    @Override
    protected void setTips(String strTips) {
        if (imageView != null) {
            // Empty tips are passed with -1, meaning no icon. Non-empty tips get the play icon
            // unless shouldShowPlayIcon returns false.
            if (TextUtils.isEmpty(strTips)) {
                imageView.setTips(strTips, -1, getTipsPadding());
            } else {
                imageView.setTips(strTips, shouldShowPlayIcon()
                        ? MainBaseResources.StringResources.icon_play : -1, getTipsPadding());
            }
        }
    }

    /**
     * Subclasses return false to show tips without the play icon.
     */
    protected boolean shouldShowPlayIcon() {
        return true;
    }

    protected int getTipsPadding() {
        return context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4);
    }

    @Override
    protected boolean isRightPaddingEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // Each subclass overwrites this value with its own view type.
        viewType = 1;
    }

    protected void bindTimeAndChannel(Item data) {

        ChannelListAdapter channelAdapter = getAdapter();

        // Time and channel name are bound only when the adapter's showTime flag is set, and
        // this requires getAdapter to be non-null.
        if (channelAdapter.showTime) {
            if (!TextUtils.isEmpty(data.timeStr)) {
                // If timeStr is not a number, for example "abc", the exception is printed and the
                // time is set to this empty string.
                String recentTimeStr = "";
                try {
                    recentTimeStr = StringFormatUtils.formatRecentTime(Long.valueOf
                            (data.timeStr).longValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                functionBar.setTime(recentTimeStr);
            }

            // The channel name is set even when timeStr is empty and the time is left unchanged.
            functionBar.setChannelName(data.getChlname());
        }
    }

    protected void updateTagVisibility(int position) {

        // Looks at the next row (position + 1). The top divider is hidden only when that item
        // exists and its article type is "19"; a missing next item keeps the divider visible.
        Item item = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position + 1));
        if (item == null || !"19".equals(item.getArticletype())) {
            if (topDivider != null) {
                topDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (topDivider != null) {
                topDivider.setVisibility(View.GONE);
            }
        }
    }

    public SingleImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // The image size and margin are re-applied after the parent's layout change, and then the
        // tips are redrawn on the resized image.
        layoutImageView();
        updateTips(item);
    }

}
