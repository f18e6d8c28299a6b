/*
 * Declares the service that receives app start, hot and cold start and tab change events, holds
 * refresh flags, and answers whether a channel may auto-refresh in a given scene; callers reach it
 * through PROXY.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;

/**
 * 保存频道的某些状态，比如说是否需要刷新等
 */
@Service
public interface IChannelRefreshHolder {

    /**
     * The implementation passed to ModuleProxy.newProxy does nothing for every event or flag
     * setter and returns false from canAutoRefreshInAnyScene.
     */
    ModuleProxy<IChannelRefreshHolder> PROXY = ModuleProxy.newProxy(IChannelRefreshHolder.class, new IChannelRefreshHolder() {
        @Override
        public void appStart() {
        }

        @Override
        public void appColdStart() {
        }

        @Override
        public void appHotStart() {
        }

        @Override
        public void setPullWakeRefreshState() {
        }

        @Override
        public void setColdStartFlogForTLPreload(boolean coldStartFlagForTLPreload) {
        }

        @Override
        public boolean canAutoRefreshInAnyScene(String channelId, String sceneId) {
            return false;
        }

        @Override
        public void tabChange() {
        }
    });

    void appColdStart();

    void appHotStart();

    void appStart();

    boolean canAutoRefreshInAnyScene(String channelId, String sceneId);

    void setColdStartFlogForTLPreload(boolean coldStartFlagForTLPreload);

    void setPullWakeRefreshState();

    void tabChange();
}
