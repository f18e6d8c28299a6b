/*
 * An eagerly created singleton whose config is the registry's general video style, loaded through
 * initConfig when the base constructor runs.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

/**
 * 【主要功能】：获取视频流配置信息<br/>
 */

public class DefaultVideoChannelData extends VideoChannelDataBase {

    private static final DefaultVideoChannelData instance = new DefaultVideoChannelData();

    private DefaultVideoChannelData() {
    }

    public static DefaultVideoChannelData getInstance() {
        return instance;
    }

    @Override
    public void initConfig() {
        // 加载配置
        config = FeedStyleRegistry.getInstance().getVideoStyle();
    }
}
