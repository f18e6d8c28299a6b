/*
 * Supplies the plugin system's binder. In the main process it first asks the registered
 * IQBPluginDelayInitalizer service to initialize plugins in-process. It then returns the binder of
 * the in-process plugin object.
 */
package com.tencent.mtt.browser.plugin;

import android.os.IBinder;

import com.tencent.common.bridge.ISDKIBinderExtention;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.plugin.exports.IQBPluginInProc;
import com.tencent.common.plugin.exports.QBPlugin;
import com.tencent.common.plugin.external.IQBPluginDelayInitalizer;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;

/**
 * 插件系统的binder
 */
public class QBPluginBinderExtension implements ISDKIBinderExtention {
    @Override
    public IBinder getBinder() {
        // Other processes skip the initializer and return the binder straight away.
        if (ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
            AppManifest.getInstance().queryService(IQBPluginDelayInitalizer.class).initPluginInProc();
        }
        return QBPlugin.get(IQBPluginInProc.class).getInstanceBinder();
    }
}
