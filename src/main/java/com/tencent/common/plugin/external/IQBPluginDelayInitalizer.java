package com.tencent.common.plugin.external;

/**
 * Starts the plugin system in the process that hosts it, once the app asks for it.
 */
public interface IQBPluginDelayInitalizer {
    boolean initPluginInProc();
}
