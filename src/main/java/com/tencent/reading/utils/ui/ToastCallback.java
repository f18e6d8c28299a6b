/*
 * Receives the toast whose view was rejected with a bad window token.
 */
package com.tencent.reading.utils.ui;

import android.widget.Toast;

public interface ToastCallback {

    void onBadToken(Toast toast);
}
