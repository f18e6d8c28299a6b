/*
 * Stand-in for the Vivo push SDK's client (a device push service: outside code, not served by any
 * registry, not rebuilt). No Vivo push service is present here: isSupport answers false, turning
 * push on answers a non-zero state, and there is no registration id.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {

    /** State handed to the listener when the device has no push service. */
    public static final int STATE_UNSUPPORTED = 101;

    private static PushClient sInstance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_UNSUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }
}
