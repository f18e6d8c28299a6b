/*
 * When run, switches the listener's GuestActivity to its error layout through showError, hiding
 * the loading and content views.
 */
package com.tencent.reading.ui;

class GuestInfoErrorRunnable implements Runnable {
    final GuestInfoListener listener;

    GuestInfoErrorRunnable(GuestInfoListener guestInfoListener) {
        this.listener = guestInfoListener;
    }

    @Override
    public void run() {
        this.listener.activity.showError();
    }
}
