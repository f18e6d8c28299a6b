/*
 * Computes the image area width and height for a feed item from the screen width, a fixed gap and
 * a height-to-width scale. The values are computed in the constructor and again on each refresh(),
 * and the getters return the stored results.
 */
package com.tencent.reading.rss.feedlist;

import android.util.ArrayMap;

import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.utils.MobileUtil;

/**
 * 抽象图片尺寸生成器
 */
public class AbsFeedPicParamsGenerator implements FeedItemStyle {
    protected int gap;

    protected float scale = 1;

    protected int maxWidth;

    protected int imgHeight;

    protected int availableWidth;

    /**
     * This class never assigns it, so it stays 0 unless a subclass sets it.
     */
    protected int leftMargin;

    protected FeedImgParams feedImgParams = new FeedImgParams();

    protected ArrayMap<String, Object> extras = new ArrayMap<>();

    public AbsFeedPicParamsGenerator() {
        computeParams();
    }

    /**
     * getGap() is called for its side effect of setting the gap field. Example: with a screen
     * width of 1080 and a gap of 30, availableWidth is 1050, and imgHeight is 1050 at scale 1,
     * truncated toward zero for fractional results.
     */
    protected void computeParams() {
        getGap();
        this.availableWidth = MobileUtil.getScreenWidth() - gap;
        this.imgHeight = (int) (scale * availableWidth);
        this.maxWidth = this.availableWidth;
    }

    @Override
    public int getGap() {
        gap = ListDimens.doubleImageMargin;
        return gap;
    }

    @Override
    public FeedImgParams getFeedImgParams() {
        return feedImgParams;
    }

    @Override
    public int getLeftMargin() {
        return leftMargin;
    }

    @Override
    public int getAvailableWidth() {
        return availableWidth;
    }

    @Override
    public int getImgHeight() {
        return imgHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void refresh() {
        computeParams();
    }

    @Override
    public String toString() {
        return "AbsWeiboStylePicParamsGeneractor{" +
                "scale=" + scale +
                ", feedImgParams=" + feedImgParams.toString() +
                ", space=" + leftMargin +
                '}';
    }
}
