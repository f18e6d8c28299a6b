/*
 * Sits at the end of the wrapper chain, inheriting the lifecycle and channel requests and adding a
 * refresh that is sent to the plugin view as "doRefresh".
 */
package com.tencent.reading.replugin.pluginexportview;

public class PluginRefresher extends PluginChannelAttacher {

    public PluginRefresher(PluginViewLoader view) {
        super(view);
    }

    public void requestRefresh() {
        if (service != null) {
            service.request(viewObject, "doRefresh", null, null);
        }
    }
}
