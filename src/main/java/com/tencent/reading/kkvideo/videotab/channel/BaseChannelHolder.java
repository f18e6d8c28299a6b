/*
 * Supplies video play and cover geometry taken from a feed style: width, height, aspect ratio,
 * rounding and margins are all read from the FeedItemHolder held in listConfig. The constructor
 * calls initConfig, which subclasses override to pick a different style, so every getter reads
 * whichever style that override assigned.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.feeds.R;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.thinker.imagelib.RoundingParams;

public class BaseChannelHolder implements ScrollVideoHolderView.PlayLayoutParamsGenerator {

    public FeedItemHolder listConfig;

    /**
     * initConfig runs from this constructor before any subclass field initializers, so an override
     * should only assign listConfig and not depend on its own class's fields.
     */
    public BaseChannelHolder() {
        initConfig();
    }

    @Override
    public String toString() {
        return super.toString() + "---" + listConfig.toString();
    }

    @Override
    public float getAspectRatio() {
        return listConfig.getFeedImgParams().ratio;
    }

    @Override
    public final int getPlayWidth() {
        return listConfig.getFeedImgParams().imgWidth;
    }

    public RoundingParams getImageOptions() {
        return listConfig.getFeedImgParams().roundingParams;
    }

    /**
     * The picture's corner radius (its top-left one), 0 when the style has no rounding.
     */
    public float getCornerRadius() {
        RoundingParams roundingParams = getImageOptions();
        return roundingParams != null ? roundingParams.topLeftRadius : 0;
    }

    public void initConfig() {
        listConfig = FeedStyleRegistry.getInstance().getVideoStyle();
    }

    @Override
    public final int getPlayHeight() {
        return listConfig.getFeedImgParams().imgHeight;
    }

    @Override
    public final int getHorizontalMargin() {
        // Half the style's horizontal space, which the adapter applies as both left and right
        // padding.
        return listConfig.computeSpace() / 2;
    }

    /**
     * Doubles the float left margin before casting, so the margin is taken off once per side:
     * width 720 with margin 12.5 gives 720 - 25 = 695.
     */
    public int getContentWidth() {
        return getPlayWidth() - (int) (SkinManager.getInstance().getDimension(R.dimen
                .video_item_info_margin_left) * 2);
    }

}
