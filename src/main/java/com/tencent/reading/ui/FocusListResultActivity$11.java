/*
 * Runnable that showLoginTips posts with a 100 ms delay; running it makes the activity's login
 * tips bar visible.
 */
package com.tencent.reading.ui;

import android.view.View;

class FocusListResultActivity$11 implements Runnable {
    final /* synthetic */ FocusListResultActivity this$0;

    FocusListResultActivity$11(FocusListResultActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.loginTipsBar.setVisibility(View.VISIBLE);
    }
}
