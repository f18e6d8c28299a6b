/*
 * Gives ScrollVideoHolderView its playback layout sizes from a feed style config. Width, height,
 * ratio and rounding come from the style's image params, and the horizontal margin comes from its
 * gap. Subclasses pick a different style by overriding initConfig.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.thinker.imagelib.RoundingParams;

public class VideoChannelDataBase implements ScrollVideoHolderView.PlayLayoutParamsGenerator {

    protected FeedItemStyle config;

    /**
     * The constructor calls initConfig, so an override runs before the subclass's own fields are
     * set; the getters dereference config and need it set here.
     */
    public VideoChannelDataBase() {
        initConfig();
    }

    @Override
    public final int getPlayWidth() {
        return config.getFeedImgParams().imgWidth;
    }

    @Override
    public final int getPlayHeight() {
        return config.getFeedImgParams().imgHeight;
    }

    @Override
    public final int getHorizontalMargin() {
        // This uses integer division, so a gap of 25 gives 12.
        return config.getGap() / 2;
    }

    /**
     * 根据配置获取宽/高比
     */
    @Override
    public float getAspectRatio() {
        return config.getFeedImgParams().ratio;
    }

    public int getContentWidth() {
        // The margin dimen is taken off both sides, e.g. a play width of 720 with a margin of 16.0
        // gives 688; the doubled value is truncated by the cast.
        return getPlayWidth() - (int) (2 * SkinManager.getInstance().getDimension(R.dimen.video_list_lr_margin));
    }

    @Override
    public String toString() {
        return super.toString() + "---" + config.toString();
    }

    public FeedItemStyle getConfig4() {
        return config;
    }

    public RoundingParams getImageLoader() {
        return getConfig4().getFeedImgParams().roundingParams;
    }

    public void initConfig() {
        config = FeedStyleRegistry.getInstance().getVideoStyle();
    }

}
