/*
 * Implements IChannelRefreshHolder by delegating each method to the ChannelRefreshManager
 * singleton. The auto-refresh check, the pull-wake mark and the start, hot-start, cold-start and
 * tab-change events map to the manager's matching methods. The cold-start preload call writes the
 * manager's coldStartFlag field directly, setting it to true.
 */
package com.tencent.reading.rss.channels.util;

/**
 * 频道刷新判断代理类
 */
public class ChannelRefreshProxy implements IChannelRefreshHolder {
    @Override
    public boolean canAutoRefreshInAnyScene(String channelId, String tLocalPreloadStrategy) {
        return ChannelRefreshManager.getInstance().canAutoRefresh(channelId, tLocalPreloadStrategy);
    }

    @Override
    public void setPullWakeRefreshState() {
        ChannelRefreshManager.getInstance().markPullWakeRefresh();
    }

    @Override
    public void appStart() {
        ChannelRefreshManager.getInstance().onAppStart();
    }

    @Override
    public void appHotStart() {
        ChannelRefreshManager.getInstance().onAppHotStart();
    }

    @Override
    public void appColdStart() {
        ChannelRefreshManager.getInstance().onAppColdStart();
    }

    @Override
    public void setColdStartFlogForTLPreload(boolean bTimeout) {
        ChannelRefreshManager.getInstance().coldStartFlag = true;
    }

    @Override
    public void tabChange() {
        ChannelRefreshManager.getInstance().onTabChange();
    }
}
