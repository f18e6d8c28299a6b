/*
 * Empty extension of IPluginExportViewService, extended in turn by IHostExportViewService and
 * IPEFragmentViewService.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

public interface IPEViewLifeCycleSerivce extends IPluginExportViewService {
}
