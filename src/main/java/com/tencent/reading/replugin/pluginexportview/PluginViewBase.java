/*
 * Base for helpers that talk to a plugin view through its holder's export service and view object.
 */
package com.tencent.reading.replugin.pluginexportview;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

public class PluginViewBase {
    protected PluginViewHolder holder;
    protected IPluginExportViewService exportService;
    protected Object viewObject;

    /**
     * The service and view object are copied at construction, so later changes to the holder's
     * fields are not seen.
     */
    public PluginViewBase(PluginViewHolder viewHolder) {
        holder = viewHolder;
        exportService = viewHolder.exportService;
        viewObject = holder.viewObject;
    }
}
