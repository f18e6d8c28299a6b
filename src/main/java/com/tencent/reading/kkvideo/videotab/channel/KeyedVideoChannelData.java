/*
 * A singleton holding the feed style registered under "key_video_channel", loaded by the base
 * constructor through initConfig. On top of the base layout getters, it exposes that style's
 * margin and a refresh that runs only on Marshmallow.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.utils.SdkVersion;

/**
 * 【主要功能】：获取视频频道的视频流配置信息<br/>
 *
 */
public class KeyedVideoChannelData extends VideoChannelDataBase {

    private static final KeyedVideoChannelData instance = new KeyedVideoChannelData();

    private KeyedVideoChannelData() {
    }

    public static KeyedVideoChannelData getInstance() {
        return instance;
    }

    @Override
    public void initConfig() {
        // The style found here may be of any FeedItemStyle type or null, so the methods below
        // check the type or null before using it.
        config = FeedStyleRegistry.getInstance().getStyle("key_video_channel");
    }

    /**
     * Returns the keyed video style's margin, or 0 when the style is missing or of another type.
     */
    public int getCacheLimit() {
        return config instanceof FeedStyleRegistry.VideoPicParams ? ((FeedStyleRegistry.VideoPicParams) config).getMargin() : 0;
    }

    public void refreshConfig() {
        // Refreshes only on the exact Marshmallow SDK level and only when a style is loaded;
        // otherwise it does nothing.
        if (SdkVersion.isExactlyMarshmallow() && null != config) {
            config.refresh();
        }
    }
}
