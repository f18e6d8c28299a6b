/*
 * Runnable that sets the outer activity's clickable flag back to true through the enclosing
 * TagClickListener.
 */
package com.tencent.reading.ui;

class FocusListResultActivity$10$1 implements Runnable {
    final /* synthetic */ TagClickListener this$1;

    FocusListResultActivity$10$1(TagClickListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.clickable = true;
    }
}
