/*
 * Exposes network status to plugins. register wraps each plugin callback in a
 * NetStatusReceiver.StatusListener and registers it with the shared receiver instance.
 * getNetStatusInfo hands out the current status as an opaque Object, and getNetStatusNetType reads
 * the network type back out of such an object.
 */
package com.tencent.reading.replugin.services.network;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.network.INetworkStatus;
import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.NetworkInfo2;
import com.tencent.renews.network.http.utils.NetworkChecker;

import java.util.HashMap;
import java.util.WeakHashMap;

public class NetworkStatusService implements INetworkStatus {

    /**
     * Maps each plugin callback to the listener made for it. Keys are held as weak references, and
     * putting the same callback again replaces its entry.
     */
    private WeakHashMap<INetworkStatusCallback, NetStatusReceiver.StatusListener> receivers = new WeakHashMap<>();

    @Override
    public void register(final INetworkStatusCallback callback) {
        if (callback == null) {
            return;
        }
        // The listener only forwards the old and new NetworkInfo2 values to the plugin callback.
        final NetStatusReceiver.StatusListener receiver = new NetStatusReceiver.StatusListener() {
            @Override
            public void onChanged(NetworkInfo2 oldNetInfo, NetworkInfo2 newNetInfo) {
                callback.onChanged(oldNetInfo, newNetInfo);
            }
        };
        receivers.put(callback, receiver);
        NetStatusReceiver.getInstance().register(receiver);
    }

    @Override
    public void unregister(INetworkStatusCallback callback) {
        receivers.remove(callback);
    }

    @Override
    public int getNetStatusNetType(Object netStatus) {
        NetworkInfo2 networkInfo = asNetStatus(netStatus);
        if (networkInfo != null) {
            return networkInfo.getNetworkType();
        }
        // Any argument that is not a NetworkInfo2, null included, yields 5.
        return 5;
    }

    @Override
    public Object getNetStatusInfo() {
        return NetStatusReceiver.getCurrentNetStatus();
    }

    @Override
    public String getAnpType(Object netStatus) {
        return NetworkChecker.getAnpType(NetworkManager.getInstance());
    }

    private NetworkInfo2 asNetStatus(Object source) {
        if (source instanceof NetworkInfo2) {
            return (NetworkInfo2) source;
        }
        return null;
    }

    @Override
    public String invoke(String action, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
        return null;
    }

    @Override
    public boolean stringOnly() {
        return false;
    }
}
