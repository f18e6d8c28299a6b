/*
 * When run, starts LoginActivity from the listener's GuestActivity, using an intent that carries a
 * fixed flag value added before it is started.
 */
package com.tencent.reading.ui;

import android.content.Intent;

class GuestInfoLoginRunnable implements Runnable {
    final GuestInfoListener listener;

    GuestInfoLoginRunnable(GuestInfoListener guestInfoListener) {
        this.listener = guestInfoListener;
    }

    @Override
    public void run() {
        Intent loginIntent = new Intent(this.listener.activity, LoginActivity.class);
        loginIntent.addFlags(67108864);
        this.listener.activity.startActivity(loginIntent);
    }
}
