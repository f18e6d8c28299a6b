/*
 * Posted by loadFromNetwork: it leaves only the failed overlay visible by hiding the web view and
 * the loading view.
 */
package com.tencent.reading.rose;

class RosePageWebView$6 implements Runnable {
    final RosePageWebView this$0;

    RosePageWebView$6(RosePageWebView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.webView.setVisibility(8);
        this.this$0.loadingView.setVisibility(8);
        this.this$0.loadFailedView.setVisibility(0);
    }
}
