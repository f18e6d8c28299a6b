/*
 * Used as hideLoadingTask: it hides the loading overlay, drops any pending copy of itself, and
 * schedules hideFailedTask 10 ms later.
 */
package com.tencent.reading.rose;

class RosePageWebView$4 implements Runnable {
    final RosePageWebView this$0;

    RosePageWebView$4(RosePageWebView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.loadingView.setVisibility(8);
        this.this$0.handler.removeCallbacks(this.this$0.hideLoadingTask);
        this.this$0.handler.postDelayed(this.this$0.hideFailedTask, 10);
    }
}
