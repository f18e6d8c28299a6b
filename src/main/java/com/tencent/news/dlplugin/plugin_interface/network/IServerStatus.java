/*
 * Exposes the server type as an int.
 */
package com.tencent.news.dlplugin.plugin_interface.network;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IServerStatus extends IRuntimeService {
    int getServerType();
}
