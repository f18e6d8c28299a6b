/*
 * Answers plugin queries for host settings by key and falls back to the caller's default for any
 * key it does not know. getBoolean knows only "debug_state", getString knows four keys, and getInt
 * knows none, so getInt always returns its default.
 */
package com.tencent.reading.replugin.services;

import com.tencent.mid.api.MidService;
import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.system.ISystemInfoService;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.io.StoragePaths;

import java.util.HashMap;

public class SystemInfoService implements ISystemInfoService {
    @Override // com.tencent.news.dlplugin.plugin_interface.system.ISystemInfoService
    public boolean getBoolean(String str, boolean z) {
        // The literal comes first in each comparison, so a null key falls through to the default
        // instead of throwing.
        if ("debug_state".equals(str)) {
            return AppGlobals.isDebuggable();
        }
        // For example, getBoolean("other", true) returns true.
        return z;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.system.ISystemInfoService
    public String getString(String str, String str2) {
        // Keys are tested in order and the first match returns; any unknown key, including null,
        // returns str2.
        if ("mid_info".equals(str)) {
            return MidService.getMid(AppGlobals.getApplication());
        }
        if ("web_user_agent".equals(str)) {
            // The static field is read at call time, so the plugin gets whatever value it holds at
            // that moment.
            return LegacyConfigConstants.pendingValue;
        }
        if ("app_id".equals(str)) {
            return DeviceIdentityUtil.getInterceptedImei();
        }
        if ("cache_root".equals(str)) {
            return StoragePaths.cacheRoot;
        }
        return str2;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.system.ISystemInfoService
    public int getInt(String str, int i) {
        // No int keys are served, so getInt("x", 7) returns 7.
        return i;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public boolean stringOnly() {
        return false;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public String invoke(String str, HashMap<String, String> hashMap, IRuntimeService.IRuntimeResponse iRuntimeResponse) {
        return null;
    }

    // Registers this service with the plugin service manager.
    public static void register() {
        ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
        serviceProvider.addFitCode("0.1");
        serviceProvider.setService(new SystemInfoService());
        serviceProvider.register("system_info");
    }
}
