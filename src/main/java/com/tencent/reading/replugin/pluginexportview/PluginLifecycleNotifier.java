/*
 * Forwards the host's show, hide and destroy events to the plugin view as the named requests
 * "onShow", "onHide" and "onDestroy", and does nothing when no service was captured.
 */
package com.tencent.reading.replugin.pluginexportview;

public class PluginLifecycleNotifier extends PluginExportBase {
    public PluginLifecycleNotifier(PluginViewLoader view) {
        super(view);
    }

    public void notifyShow() {
        if (service != null) {
            service.request(viewObject, "onShow", null, null);
        }
    }

    public void notifyHide() {
        if (service != null) {
            service.request(viewObject, "onHide", null, null);
        }
    }

    public void notifyDestroy() {
        if (service != null) {
            service.request(viewObject, "onDestroy", null, null);
        }
    }
    
}
