/*
 * Tracks network state. Callbacks register and unregister to get onChanged with the old and new
 * status objects. getNetStatusInfo returns the current status as an Object, and getAnpType and
 * getNetStatusNetType each take such an Object.
 */
package com.tencent.news.dlplugin.plugin_interface.network;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface INetworkStatus extends IRuntimeService {

    void register(INetworkStatusCallback networkStatusCallback);

    void unregister(INetworkStatusCallback networkStatusCallback);

    String getAnpType(Object netStatusInfo);

    int getNetStatusNetType(Object netStatusInfo);

    Object getNetStatusInfo();

    interface INetworkStatusCallback extends IRuntimeResponse {
        void onChanged(Object old, Object cur);
    }
}
