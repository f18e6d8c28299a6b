/*
 * Switches the callback's activity to its error layout, hiding the loading and content layouts.
 */
package com.tencent.reading.ui;

class ShowErrorRunnable implements Runnable {

    final GuestInfoCallback callback;

    ShowErrorRunnable(GuestInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.showError();
    }
}
