/*
 * Derives image sizes for a feed row from the screen's short side: initParams calls computeSpace
 * to fix the horizontal padding, sets the width to the short side minus that padding, scales it
 * into a height and starts maxWidth at the width. The constructor and refresh both rerun
 * initParams, so subclasses that override it or computeSpace change every derived value.
 * feedImgParams stays an empty default until a subclass fills it.
 */
package com.tencent.reading.rss.feedlist;

import android.util.ArrayMap;

import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 计算图片参数的基类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AbsPicParamsGenerator implements FeedItemHolder {
    protected int width, height;
    protected float scale = 1f;
    protected FeedImgParams feedImgParams = new FeedImgParams();
    protected int space;
    @SuppressWarnings("SpellCheckingInspection")
    protected int margin;
    protected int maxWidth;
    protected ArrayMap<String, Object> extraParams = new ArrayMap<>();

    public AbsPicParamsGenerator() {
        initParams();
    }

    protected void initParams() {
        // Must run first, because the width below subtracts the space it sets.
        computeSpace();

        // For example a 1080 px short side with 60 px padding gives width 1020, and at the default
        // scale of 1 the height is also 1020.
        width = DeviceUtils2.getScreenShortSide() - space;
        height = (int) (width * scale);
        maxWidth = width;
    }

    @Override
    public int getMargin() {
        return margin;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public FeedImgParams getFeedImgParams() {
        return this.feedImgParams;
    }

    @Override
    public int computeSpace() {
        space = ChannelDimens.totalPadding;
        return space;
    }

    // FeedItemStyle's names for the same sizes: the gap is the space, the available width the width.
    @Override
    public int getGap() {
        return space;
    }

    @Override
    public int getLeftMargin() {
        return margin;
    }

    @Override
    public int getAvailableWidth() {
        return width;
    }

    @Override
    public int getImgHeight() {
        return height;
    }

    @Override
    public void refresh() {
        initParams();
    }

    @Override
    public String toString() {
        return "AbsWeiboStylePicParamsGeneractor{" +
                "scale=" + scale +
                ", feedImgParams=" + feedImgParams.toString() +
                ", space=" + margin +
                '}';
    }
}
