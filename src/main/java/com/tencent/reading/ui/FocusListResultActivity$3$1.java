/*
 * Runnable that reloads the tag's news index by calling requestTagNews on the activity held by
 * RefreshListener.
 */
package com.tencent.reading.ui;

class FocusListResultActivity$3$1 implements Runnable {
    final /* synthetic */ RefreshListener this$1;

    FocusListResultActivity$3$1(RefreshListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.requestTagNews();
    }
}
