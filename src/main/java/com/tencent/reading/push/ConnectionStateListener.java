package com.tencent.reading.push;

/**
 * Told the outcome of asking the user to open push notifications: whether push and the system's
 * notification switch are on afterwards.
 */
public interface ConnectionStateListener {

    void onStateChanged(boolean pushEnabled, boolean notifyEnabled);
}
