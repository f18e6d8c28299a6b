package com.tencent.reading.replugin.pluginexportview;

/**
 * Passes the hosting fragment's channel, show, hide, refresh and destroy to the plugin view object
 * by action name. Nothing is sent without an export service.
 */
public class FragmentLifecycleWatcher extends PluginChannelBinder {

    public FragmentLifecycleWatcher(PluginViewHolder holder) {
        super(holder);
    }

    public void attachChannel(String channelId, String channelName) {
        attachToChannel(channelId, channelName);
    }

    public void onShow() {
        request("onShow");
    }

    public void onHide() {
        request("onHide");
    }

    public void onRefresh() {
        request("doRefresh");
    }

    public void onDestroy() {
        request("onDestroy");
    }

    public void release() {
        detachFromChannel();
    }

    private void request(String action) {
        if (exportService != null) {
            exportService.request(viewObject, action, null, null);
        }
    }
}
