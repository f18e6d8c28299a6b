/*
 * Runnable that makes the home view's refresh button clickable again, reaching it through the
 * animation listener's homeView.
 */
package com.tencent.reading.ui.view;

class ClickableResetTask implements Runnable {
    final RefreshAnimationListener listener;

    ClickableResetTask(RefreshAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.homeView.refreshButton.setClickable(true);
    }
}
