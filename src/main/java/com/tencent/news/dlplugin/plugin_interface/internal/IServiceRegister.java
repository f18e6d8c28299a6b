/*
 * Registers an IPluginRuntimeService under a class name and a service name.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IServiceRegister extends IRuntimeService {
    void register(String className, String serviceName, IPluginRuntimeService service);
}
