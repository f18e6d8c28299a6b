/*
 * Adds channel binding on top of the lifecycle notifications by forwarding attach and detach
 * requests to the loaded view object through the plugin's service.
 */
package com.tencent.reading.replugin.pluginexportview;

import java.util.HashMap;

public class PluginChannelAttacher extends PluginLifecycleNotifier {
    public PluginChannelAttacher(PluginViewLoader view) {
        super(view);
    }

    public void attachToChannel(String channelId, String channelName) {
        // Both methods do nothing when service was null at construction, which is the case when
        // the wrapper was built before a successful load.
        if (service != null) {
            HashMap<String, Object> arg = new HashMap<String, Object>();
            // The plugin reads the id under "channel" and the display name under "channelName".
            arg.put("channel", channelId);
            arg.put("channelName", channelName);
            service.request(viewObject, "attachToChannel", arg, null);
        }
    }

    public void detachFromChannel() {
        if (service != null) {
            service.request(viewObject, "detachToChannel", null, null);
        }
    }
}
