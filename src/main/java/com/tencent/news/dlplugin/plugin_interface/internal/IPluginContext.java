package com.tencent.news.dlplugin.plugin_interface.internal;

/**
 * Marks a plugin service that runs in the plugin's own context (the services the host exports to
 * plugins and the plugins' routers); it adds no calls of its own.
 */
public interface IPluginContext {
}
