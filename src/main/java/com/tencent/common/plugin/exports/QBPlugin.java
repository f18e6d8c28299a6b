package com.tencent.common.plugin.exports;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;

/**
 * Entry to the plugin system: its services come from the app's service registry.
 */
public class QBPlugin {

    public static <T> T get(Class<T> service) {
        return AppManifest.getInstance().queryService(service);
    }

    public static IQBPluginSystem getPluginSystem() {
        return getPluginSystem(ContextHolder.getAppContext());
    }

    public static IQBPluginSystem getPluginSystem(Context context) {
        return get(IQBPluginSystem.class);
    }
}
