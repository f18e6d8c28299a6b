/*
 * Opens LoginActivity from the listener's activity; FLAG_ACTIVITY_CLEAR_TOP brings an existing
 * LoginActivity in the task to the front and clears the activities above it, instead of stacking a
 * second copy.
 */
package com.tencent.reading.ui;

import android.content.Intent;

/*package*/ class StartLoginRunnable implements Runnable {
    private final RelationListenerImpl listener;

    StartLoginRunnable(RelationListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        listener.activity.startActivity(intent);
    }
}
