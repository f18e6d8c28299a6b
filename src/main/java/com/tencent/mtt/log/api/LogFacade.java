/*
 * A static entry point that forwards each call to an internal singleton, to Logger or to
 * StatReporter, so callers need only this class. logDebug goes through Logger.logWithLevel at
 * Log.DEBUG, and logUserAction goes through Logger.logUserAction. The getters hand out the shared
 * executor, preference store and host state listener.
 */
package com.tencent.mtt.log.api;

import android.util.Log;

import com.tencent.mtt.log.internal.HostStateListenerImpl;
import com.tencent.mtt.log.internal.PluginManager;
import com.tencent.mtt.log.internal.prefs.PreferenceStoreImpl;
import com.tencent.mtt.log.internal.task.DefaultTaskExecutor;
import com.tencent.mtt.log.plugin.stat.StatReporter;

public final class LogFacade {
    public static PluginApi.HostStateListener getHostStateListener() {
        return HostStateListenerImpl.INSTANCE;
    }

    public static PluginApi.TaskExecutor getTaskExecutor() {
        return DefaultTaskExecutor.INSTANCE;
    }

    public static PluginApi.PreferenceStore getPreferenceStore() {
        return PreferenceStoreImpl.getInstance();
    }

    public static void runPlugin(int action, PluginApi.Plugin plugin) {
        PluginManager.INSTANCE.runPlugin(action, plugin);
    }

    /**
     * Logger.logUserAction and logWithLevel are package-private, so code outside this package
     * reaches them only through these wrappers.
     */
    public static void logUserAction(String actionInfo, String comment) {
        Logger.logUserAction(actionInfo, comment);
    }

    public static void logDebug(String business, String event, String msg) {
        Logger.logWithLevel(business, event, msg, Log.DEBUG);
    }

    public static void setLogEnabled(boolean enabled) {
        // Written fully qualified because the internal class shares this class's simple name.
        com.tencent.mtt.log.internal.logging.LogFacade.setEnabled(enabled);
    }

    public static void logStat(String eName, String infoList) {
        StatReporter.getInstance().report(eName, infoList);
    }
}
