/*
 * Supplies local plugin configuration for one topic SDK adapter plugin when asked with mode 0,
 * putting the entry into a static map that every instance shares and returning that map; any other
 * mode gets null.
 */
package com.tencent.reading.publishersdk;

import com.tencent.common.plugin.external.IPluginDir;
import com.tencent.common.plugin.external.IPluginLocalConfigExt;
import com.tencent.common.plugin.external.PluginConfigInfo;

import java.util.HashMap;
import java.util.Map;

public class PublisherSDKPluginLocalConfigExt implements IPluginLocalConfigExt {

    public static HashMap<String, PluginConfigInfo> localConfigs = new HashMap<>();

    @Override
    public Map<String, PluginConfigInfo> addPluginLocalConfig(int i, IPluginDir pluginDir) {
        // The map is static, so repeated calls overwrite the same key and return the same map
        // object.
        if (i == 0) {
            localConfigs.put("com.tencent.tkd.topicsdk.adapter.kb", new PluginConfigInfo(1, "30", null, null));
            return localConfigs;
        }
        return null;
    }
}
