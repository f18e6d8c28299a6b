/*
 * Supplies a local plugin config only for business id 0, storing one entry in a shared static map
 * and returning that map; any other id gets null.
 */
package com.tencent.reading.video;

import com.tencent.common.plugin.external.IPluginDir;
import com.tencent.common.plugin.external.IPluginLocalConfigExt;
import com.tencent.common.plugin.external.PluginConfigInfo;

import java.util.HashMap;
import java.util.Map;

public class SuperPlayerSDKPluginLocalConfigExt implements IPluginLocalConfigExt {

    public static HashMap<String, PluginConfigInfo> pluginConfigs = new HashMap<>();

    @Override
    public Map<String, PluginConfigInfo> addPluginLocalConfig(int businessId, IPluginDir pluginDir) {
        if (businessId == 0) {
            // put replaces the value under the same key, so repeated calls still leave one entry
            // in the map.
            pluginConfigs.put("com.tencent.kb.plugin.superplayer", new PluginConfigInfo(1, "4", null, null));
        } else {
            return null;
        }
        return pluginConfigs;
    }
}
