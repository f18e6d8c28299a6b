/*
 * Thin static facade over the log SDK internals. It hands out the shared host-state listener,
 * main-thread executor and settings store. It forwards plugin registration, user-action and debug
 * logging, the debug switch and raw AiseeBridge messages to their owners, and keeps no state of
 * its own.
 */
package com.tencent.mtt.log.api;

import com.tencent.mtt.log.event.aisee.AiseeBridge;
import com.tencent.mtt.log.internal.HostStateNotifier;
import com.tencent.mtt.log.internal.PluginRegistry;
import com.tencent.mtt.log.internal.executor.MainThreadExecutor;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.settings.SettingsProvider;

/**
 * 访问日志所需的（有限）对外入口
 */
public final class LogSdk {

    public static LogSdkCallbacks.HostStateListener getHostStateListener() {
        return HostStateNotifier.INSTANCE;
    }

    public static LogSdkCallbacks.TaskExecutor getExecutor() {
        return MainThreadExecutor.INSTANCE;
    }

    public static LogSdkCallbacks.SettingsStore getSettingsStore() {
        return SettingsProvider.getInstance();
    }

    public static void registerPlugin(int pluginId, LogSdkCallbacks.LogPlugin plugin) {
        PluginRegistry.INSTANCE.register(pluginId, plugin);
    }

    public static void logUserAction(String tag, String key) {
        LogWriter.logUserAction(tag, key);
    }

    public static void logDebug(String tag, String key, String value) {
        // Uses flag 3, the same flag LogWriter.logInfo uses; writeLog drops the entry if tag, key
        // or value is empty.
        LogWriter.writeLog(tag, key, value, 3);
    }

    public static void setDebugEnabled(boolean enabled) {
        LogFacade.setEnabled(enabled);
    }

    public static void handleAiseeMessage(String cmd, String data) {
        AiseeBridge.getInstance().handleRawMessage(cmd, data);
    }
}
