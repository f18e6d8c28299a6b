/*
 * Shows an unfollow-failure error tip, then inverts the activity's isFollowing again and redraws
 * the focus label so it matches the restored state.
 */
package com.tencent.reading.ui;

import com.tencent.reading.utils.ToastManager;

class UnfollowFailedRunnable implements Runnable {

    final GuestInfoCallback callback;

    UnfollowFailedRunnable(GuestInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastManager.getInstance().showErrorTip("取消关注失败，请稍后再试");
        this.callback.activity.isFollowing = !this.callback.activity.isFollowing;
        this.callback.activity.updateFocusText();
    }
}
