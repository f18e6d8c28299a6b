/*
 * Singleton holder that keeps the generic video style; its override assigns the same style the
 * base initConfig does, once, when the class loads.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

public class DefaultChannelHolder extends BaseChannelHolder {

    private static final DefaultChannelHolder instance = new DefaultChannelHolder();

    private DefaultChannelHolder() {
    }

    public static DefaultChannelHolder getInstance() {
        return instance;
    }

    @Override
    public void initConfig() {
        listConfig = FeedStyleRegistry.getInstance().getVideoStyle();
    }
}
