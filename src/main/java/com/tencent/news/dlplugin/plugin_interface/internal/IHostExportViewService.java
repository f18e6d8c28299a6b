/*
 * Adds no members of its own and takes every method from IPEViewLifeCycleSerivce.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

public interface IHostExportViewService extends IPEViewLifeCycleSerivce {
}
