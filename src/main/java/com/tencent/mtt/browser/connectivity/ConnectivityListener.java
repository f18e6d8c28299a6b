package com.tencent.mtt.browser.connectivity;

import android.content.Intent;

/**
 * Told of each connectivity broadcast that ConnectivityRegistry receives.
 */
public interface ConnectivityListener {
    void onConnectivityChanged(Intent intent);
}
