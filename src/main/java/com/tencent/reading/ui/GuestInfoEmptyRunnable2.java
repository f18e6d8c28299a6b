/*
 * Runnable bound to a GuestInfoListener whose run is empty. It holds only the listener reference.
 */
package com.tencent.reading.ui;

class GuestInfoEmptyRunnable2 implements Runnable {
    final GuestInfoListener listener;

    GuestInfoEmptyRunnable2(GuestInfoListener guestInfoListener) {
        this.listener = guestInfoListener;
    }

    @Override
    public void run() {
    }

}
