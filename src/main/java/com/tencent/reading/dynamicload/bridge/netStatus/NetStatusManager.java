/*
 * Lazily created singleton that relays NetStatusReceiver changes to registered NetStatusListeners,
 * posting each notification to the main thread through MainThreadHandler. It also answers
 * availability, mobile and wifi queries by delegating to static checks. Adding a listener
 * registers the receiver callback, and removing the last listener detaches it.
 */
package com.tencent.reading.dynamicload.bridge.netStatus;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;

public class NetStatusManager {
    private static NetStatusManager instance;
    ArrayList<NetStatusListener> listeners = new ArrayList<>();
    private NetStatusReceiver.StatusListener statusCallback = new NetStatusReceiver.StatusListener() {
        @Override
        public void onStatusChanged(final int oldStatus, final int newStatus, final int oldSubStatus, final int newSubStatus) {
            // Posting moves listener calls onto the main thread whichever thread the receiver
            // reports from.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (NetStatusListener listener : NetStatusManager.this.listeners) {
                        // The receiver reports old and new type, then old and new sub-type.
                        listener.onStatusChanged(oldStatus, oldSubStatus, newStatus, newSubStatus);
                    }
                }
            });
        }
    };

    public NetStatusManager() {
        NetStatusReceiver.getInstance().addListener(this.statusCallback);
    }

    /**
     * Created on the first call; the constructor registers the callback with the receiver
     * immediately.
     */
    public static NetStatusManager getInstance() {
        if (instance == null) {
            instance = new NetStatusManager();
        }
        return instance;
    }

    public boolean isAvailable() {
        return NetStatusReceiver.isNetworkAvailable();
    }

    public boolean isMobile() {
        return NetStatusReceiver.isMobileNetwork();
    }

    public boolean isWifi() {
        return NetStatusChecker.isConnected();
    }

    public void removeOnNetStatusChangeListener(NetStatusListener l) {
        this.listeners.remove(l);
        // Detaching when the list empties stops main-thread posts while nobody is listening.
        if (this.listeners.size() == 0 && this.statusCallback != null) {
            NetStatusReceiver.getInstance().removeListener(this.statusCallback);
        }
    }

    public void setOnNetStatusChangeListener(NetStatusListener l) {
        // Duplicates are ignored, so each listener is called once per change and a single remove
        // call detaches it.
        if (!this.listeners.contains(l)) {
            this.listeners.add(l);
        }
        if (this.statusCallback != null) {
            // Registering again here restores the callback after an earlier removal of the last
            // listener detached it.
            NetStatusReceiver.getInstance().addListener(this.statusCallback);
        }
    }
}
