/*
 * Runnable that follows the current tag through the activity's changeFocus(true) when run, then
 * reports the follow-click event.
 */
package com.tencent.reading.ui;

import com.tencent.reading.report.ReportManager;

class FocusListResultActivity$1 implements Runnable {
    final /* synthetic */ FocusListResultActivity this$0;

    FocusListResultActivity$1(FocusListResultActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.changeFocus(true);
        ReportManager.reportEvent(this.this$0, "boss_follow_click");
    }
}
