/*
 * Sends attach and detach requests to the plugin's exported view through the export service taken
 * from the holder. When the holder has no export service, both requests are silently skipped.
 */
package com.tencent.reading.replugin.pluginexportview;

import java.util.HashMap;

/**
 * 插件内部频道绑定功能
 */
public class PluginChannelBinder extends PluginViewBase {

    public PluginChannelBinder(PluginViewHolder holder) {
        super(holder);
    }

    public void detachFromChannel() {
        if (exportService != null) {
            exportService.request(viewObject, "detachToChannel", null, null);
        }
    }

    public void attachToChannel(String channelId, String channelName) {
        if (exportService != null) {
            // The plugin reads the id under "channel" and the display name under "channelName".
            final HashMap<String, Object> map = new HashMap();
            map.put("channel", channelId);
            map.put("channelName", channelName);
            exportService.request(viewObject, "attachToChannel", map, null);
        }
    }
}
