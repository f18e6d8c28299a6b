/*
 * Callback for the three application states that ApplicationStateNotifier broadcasts.
 */
package com.tencent.supplier.application;

public interface OnApplicationStateListener {

    enum State {
        background,
        foreground,
        finish
    }

    void onApplicationState(State state);
}
