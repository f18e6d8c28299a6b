/*
 * Binds a feed item into a single-image row. bindViews first needs a non-null convertView. It
 * finds the SingleImageView inside it and registers a size listener that caches measured sizes in
 * the adapter. It then applies size, corner radii and right margin. bindItem runs the parent
 * binding and applies the special-list style, then loads the image and writes time and channel
 * name into the function bar. Subclasses set the view type in initViews and vary the look through
 * getImageMode, getTipsStyle, getRightMargin and shouldShowTips.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

/**
 * 单图布局
 */
@Deprecated
public abstract class SingleImageBinder2 extends ChannelBinderInTextMode {

    /**
     * Looked up once from convertView on the first bindViews and reused afterwards; it stays null
     * if the layout has no single_image_view, and each use checks for that.
     */
    public SingleImageView singleImageView;

    public SingleImageBinder2(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 1;

    }

    // Hides the divider when the following item has article type "19"
    protected void updateVisibility(int visible) {
        // The argument is used as a list position and the item after it is fetched; a null result
        // takes the else branch and shows the divider, and a missing bottomDivider makes either
        // branch return without change.
        Item item = getAdapter().getItem(new AdapterCommunicator.ItemPosition(visible + 1));

        if (item != null && "19".equals(item.getArticletype())) {
            if (bottomDivider == null) {
                return;
            }
            bottomDivider.setVisibility(View.GONE);
        } else {
            if (bottomDivider == null) {
                return;
            }
            bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        ChannelSpecialListBinder.applyStyle(item);

        setImage(item);
        setTimeAndChannel(item);
    }

    @Override
    protected void setTips(String tips) {
        if (singleImageView != null) {
            // The icon id becomes -1, meaning no icon, when the text is empty or shouldShowTips is
            // false; otherwise the fixed icon is passed together with getRightMargin().
            singleImageView.setTips(tips, TextUtils.isEmpty(tips) || !shouldShowTips() ? -1 :
                    2131755621, getRightMargin());
        }
    }

    protected boolean shouldShowTips() {
        return true;
    }

    /**
     * 角标样式
     */
    protected int getTipsStyle() {
        // Passed as the second size argument to setSizeAndRadius in applyImageLayout; override to
        // change it per subclass.
        return ChannelDimens.itemWidthSmall;
    }

    @Override
    protected void bindViews() {
        // Without convertView nothing is bound: debuggable builds fail fast and report the
        // position, while other builds skip binding.
        if (convertView != null) {
            super.bindViews();

            initImageView();
            hideSmallTips();
        } else {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("convertView should not be null when initView position = " + position);
            }
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);

        // Re-applies image size, radii and margin before rebinding content, so a layout change
        // picks up the ChannelDimens values current at that moment.
        applyImageLayout();
        bindContent(item);
    }

    @Override
    protected boolean shouldApplyRightMargin() {
        // Returns false here; applyImageLayout instead sets the image's own right margin to
        // ChannelDimens.gutterOffset.
        return false;
    }

    /**
     * 更新图信位布局
     */
    protected void applyImageLayout() {
        if (singleImageView != null) {
            // Radii go in the order fixed, computed, computed, fixed: two corners use
            // ChannelDimens.cornerRadius and the other two use getCornerRadius().
            float radius = ChannelDimens.getCornerRadius();
            singleImageView.setSizeAndRadius(getImageMode(), getTipsStyle(),
                    ChannelDimens.cornerRadius, radius, radius, ChannelDimens.cornerRadius);

            singleImageView.setContainerView(convertView);

            ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
            // The margin changes only when the parent layout supplies margin params.
            // setLayoutParams is called again so the view requests a new layout with the updated
            // margin.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).rightMargin = ChannelDimens.gutterOffset;
                singleImageView.setLayoutParams(params);
            }
        }

    }

    @Override
    protected void bindInfo(Item item) {
        super.bindInfo(item);
        bindContent(item);
    }

    protected void initImageView() {
        // Runs only while the view is unresolved. applyImageLayout is still called if the lookup
        // returned null, and it tolerates that.
        if (singleImageView == null) {
            singleImageView = (SingleImageView) convertView.findViewById(R.id.single_image_view);
            if (singleImageView != null) {
                singleImageView.setSizeListener(new ChannelViewCallback() {
                    @Override
                    public void onSizeReady(ImageSizeInfo sizeInfo) {
                        // getPosition() is read when the size callback fires, not when it is
                        // registered. The size is therefore cached under the position the binder
                        // holds at that time.
                        if (getAdapter() != null) {
                            getAdapter().cacheSizeInfo(sizeInfo, getPosition());
                        }
                    }
                });
            }
            applyImageLayout();
        }
    }

    public void setImage(Item item) {
        if (singleImageView == null) {
            return;
        }
        singleImageView.setImage(item);
    }

    /**
     * 加时间和频道名
     */
    protected void setTimeAndChannel(Item item) {
        // Nothing reaches the function bar unless the adapter's showTime flag is on; the channel
        // name is still set when timeStr is empty.
        if (getAdapter().showTime) {
            if (!TextUtils.isEmpty(item.timeStr)) {
                String timeStr = "";
                try {
                    // timeStr must parse as a long; otherwise the exception is printed and the
                    // time is set to an empty string.
                    timeStr = StringUtils2.formatTimeAgoCoarse(Long.valueOf(item.timeStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (functionBar != null) {
                    functionBar.setTime(timeStr);
                }

            }
            if (functionBar != null) {
                functionBar.setChannelName(item.getChlname());
            }
        }
    }

    /**
     * 图片样式
     */
    protected int getImageMode() {
        // Passed to setSizeAndRadius as the image size mode; the default is
        // ChannelDimens.itemHeightSmall.
        return ChannelDimens.itemHeightSmall;
    }

    /**
     * 右边距
     */
    protected int getRightMargin() {
        // Read from resources on every call rather than cached.
        return context.getResources().getDimensionPixelOffset(2131165894);
    }
}
