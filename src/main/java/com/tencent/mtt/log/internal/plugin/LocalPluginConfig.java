/*
 * Persists the plugin list as a set of JSON strings under a single preference key, one string per
 * PluginInfo2, and rebuilds a package-name-keyed map from that set.
 */
package com.tencent.mtt.log.internal.plugin;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.preference.PreferenceStoreImpl;
import com.tencent.mtt.log.util.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 保存插件列表信息。
 */
class LocalPluginConfig {

    private static final String TAG = "LOGSDK_LocalPluginConfig";

    private static final String KEY_SDK_PLUGIN_LIST = "key_sdk_plugin_list";

    /**
     * 同步读取插件信息列表
     *
     * @return 插件信息列表
     */
    Map readPluginList() {

        LogFacade.info(TAG, "readPluginListSync");

        // A missing key returns null rather than an empty map, which PluginRepo treats as having
        // no local list.
        Set<String> set = PreferenceStoreImpl.getInstance().getStringSet(KEY_SDK_PLUGIN_LIST, null);
        if (set == null) {
            return null;
        }

        Map map = new HashMap();

        for (String json : set) {
            PluginRepo.PluginInfo2 pluginInfo = null;
            try {
                pluginInfo = PluginRepo.PluginInfo2.fromJson(json);
                // If two stored strings share a package name, the one iterated last wins, and
                // HashSet iteration order is unspecified.
                map.put(pluginInfo.packageName, pluginInfo);
            }
            catch (Exception e) {
                LogFacade.error(TAG, "readPluginListSync, ", e);
                LogFacade.error(TAG, "readPluginListSync, raw string: " + json);
            }
            catch (OutOfMemoryError e) {
                LogFacade.error(TAG, "readPluginListSync, oom: ", e);
            }
        }

        return map;
    }

    /**
     * 同步保存插件列表信息
     *
     * @param map 插件列表信息
     */
    void writePluginList(final Map map) {

        LogFacade.info(TAG, "writePluginListSync");

        Set<String> set = new HashSet<>();
        // PluginNameCollector turns each map entry into the string set that is stored under
        // KEY_SDK_PLUGIN_LIST.
        CollectionUtils.forEachEntry(map, new PluginNameCollector(this, set));

        PreferenceStoreImpl.getInstance().putStringSet(KEY_SDK_PLUGIN_LIST, set);
    }
}
