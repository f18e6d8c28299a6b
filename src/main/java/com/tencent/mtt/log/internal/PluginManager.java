package com.tencent.mtt.log.internal;

import com.tencent.mtt.log.api.PluginApi;
import com.tencent.mtt.log.internal.logging.LogFacade;

/**
 * Starts and stops the SDK's plug-ins as LogFacade.runPlugin asks: ACTION_START starts a plug-in
 * not yet in use, ACTION_STOP stops one in use.
 */
public final class PluginManager {

    public static final PluginManager INSTANCE = new PluginManager();

    public static final int ACTION_STOP = 0;
    public static final int ACTION_START = 1;

    private PluginManager() {
    }

    public void runPlugin(int action, PluginApi.Plugin plugin) {
        if (plugin == null) {
            return;
        }
        try {
            if (action == ACTION_START && !plugin.isInUse()) {
                plugin.setInUse(true);
                plugin.start(ContextProvider.getContext());
            } else if (action == ACTION_STOP && plugin.isInUse()) {
                plugin.stop();
                plugin.setInUse(false);
            }
        } catch (Exception e) {
            LogFacade.error("LOGSDK_PluginManager", "runPlugin " + action + " failed", e);
        }
    }
}
