/*
 * Shows a "follow failed" toast and redraws the relation list through the listener's activity
 * adapter, and does both only when that adapter exists.
 */
package com.tencent.reading.ui;

import com.tencent.reading.utils.ToastManager;

/*package*/ class NotifyFollowFailedRunnable implements Runnable {
    private final RelationListenerImpl listener;

    NotifyFollowFailedRunnable(RelationListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.adapter != null) {
            ToastManager.getInstance().showToast("用户关注\n失败");
            // Redraws the rows from the adapter's current data once the failure is reported.
            listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
