/*
 * Runnable that changeFocus posts one second later to enable the follow and unfollow buttons again
 * after disabling them.
 */
package com.tencent.reading.ui;

class FocusListResultActivity$6 implements Runnable {
    final /* synthetic */ FocusListResultActivity this$0;

    FocusListResultActivity$6(FocusListResultActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.addFocusView.setEnabled(true);
        this.this$0.unfocusButton.setEnabled(true);
    }
}
