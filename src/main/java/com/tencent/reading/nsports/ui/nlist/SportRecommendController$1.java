/*
 * A Runnable that, when run, passes the controller's pendingData to applyData, and does nothing
 * while pendingData is null.
 */
package com.tencent.reading.nsports.ui.nlist;

class SportRecommendController$1 implements Runnable {
    final SportRecommendController this$0;

    SportRecommendController$1(SportRecommendController this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (this.this$0.pendingData != null) {
            this.this$0.applyData(this.this$0.pendingData);
        }
    }
}
