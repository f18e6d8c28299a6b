/*
 * Starts LoginActivity from the callback's activity; flag 67108864 is
 * Intent.FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing LoginActivity in the
 * task.
 */
package com.tencent.reading.ui;

import android.content.Intent;

class LoginRedirectRunnable implements Runnable {

    final GuestInfoCallback callback;

    LoginRedirectRunnable(GuestInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.callback.activity, LoginActivity.class);
        intent.addFlags(67108864);
        this.callback.activity.startActivity(intent);
    }
}
