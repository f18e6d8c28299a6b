/*
 * Holds the plugin view service and the view object of a loaded PluginViewLoader, so that
 * subclasses can send named requests to it.
 */
package com.tencent.reading.replugin.pluginexportview;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

public class PluginExportBase {
    protected PluginViewLoader pluginView;
    protected IPluginExportViewService service;
    protected Object viewObject;

    public PluginExportBase(PluginViewLoader pluginview) {
        // Both values are read once, here, so a wrapper built before the load succeeds keeps null
        // references for good.
        pluginView = pluginview;
        service = pluginView.getService();
        viewObject = pluginView.getViewObject();
    }
}
