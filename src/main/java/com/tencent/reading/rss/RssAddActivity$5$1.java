/*
 * Runnable that makes the activity held by a RefreshListener request its category list again.
 */
package com.tencent.reading.rss;

class RssAddActivity$5$1 implements Runnable {
    final /* synthetic */ RefreshListener this$1;

    RssAddActivity$5$1(RefreshListener refreshListener) {
        this.this$1 = refreshListener;
    }

    public void run() {
        this.this$1.activity.requestCatList();
    }
}
