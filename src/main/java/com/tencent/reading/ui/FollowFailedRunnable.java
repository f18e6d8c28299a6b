/*
 * Shows a follow-failure error tip, then inverts the activity's isFollowing back and calls
 * updateFocusText so the focus button label matches the restored state.
 */
package com.tencent.reading.ui;

import com.tencent.reading.utils.ToastManager;

class FollowFailedRunnable implements Runnable {

    final GuestInfoCallback callback;

    FollowFailedRunnable(GuestInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastManager.getInstance().showErrorTip("关注用户失败，请稍后再试");
        this.callback.activity.isFollowing = !this.callback.activity.isFollowing;
        this.callback.activity.updateFocusText();
    }
}
