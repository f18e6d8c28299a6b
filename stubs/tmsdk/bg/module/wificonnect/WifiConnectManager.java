/*
 * Stand-in for the mobile-manager SDK's free-wifi manager (outside code, not served by any
 * registry). There is no checking service here: a check hands the listener the networks it was
 * given, unscored, and a connection is refused with the SDK's "wifi manager not installed" code.
 */
package tmsdk.bg.module.wificonnect;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectManager {
    /** connectWifi's answer when the wifi manager app that connects for the SDK is missing. */
    public static final int ERR_MANAGER_NOT_INSTALLED = -10104;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWifiConnectListener listener;

    public void init(IWifiConnectListener listener) {
        this.listener = listener;
    }

    public void checkWifiInfoList(List<wifiInfoPublic> list) {
        final List<wifiInfoPublic> result = list == null ? new ArrayList<wifiInfoPublic>() : new ArrayList<>(list);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCheckResult(0, result);
                }
            }
        });
    }

    public int connectWifi(wifiInfoPublic info) {
        return ERR_MANAGER_NOT_INSTALLED;
    }

    public int connectWifi(wifiInfoPublic info, String password) {
        return ERR_MANAGER_NOT_INSTALLED;
    }

    public void cancelAutoConnect() {
    }

    public void free() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
