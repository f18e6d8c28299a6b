/*
 * Used as hideFailedTask: it hides the failed overlay and drops any pending copy of itself from
 * the handler.
 */
package com.tencent.reading.rose;

class RosePageWebView$5 implements Runnable {
    final RosePageWebView this$0;

    RosePageWebView$5(RosePageWebView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.loadFailedView.setVisibility(8);
        this.this$0.handler.removeCallbacks(this.this$0.hideFailedTask);
    }
}
