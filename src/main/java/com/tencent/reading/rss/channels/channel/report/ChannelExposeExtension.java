/*
 * Passes application background and foreground changes to the ChannelExposeManager singleton,
 * which then flushes and reports buffered channel exposure events; the isForward flag is ignored.
 */
package com.tencent.reading.rss.channels.channel.report;

import com.tencent.reading.system.IApplicationStateExtension;

/**
 * Describe: application状态监听
 */
public class ChannelExposeExtension implements IApplicationStateExtension {
    @Override
    public void onBackground() {
        ChannelExposeManager.getInstance().handleBackground();
    }

    @Override
    public void onForeground(boolean isForward) {
        ChannelExposeManager.getInstance().handleForeground();

    }

}
