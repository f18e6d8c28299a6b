/*
 * Runnable that makes the activity's map back button visible when run, reaching the activity
 * through the pan listener it holds.
 */
package com.tencent.reading.house.ui;

import android.view.View;

class GroupDetailActivity$5$1 implements Runnable {
    final GroupDetailMapPanListener this$1;

    GroupDetailActivity$5$1(GroupDetailMapPanListener listener) {
        this.this$1 = listener;
    }

    @Override
    public void run() {
        this.this$1.activity.mapBackButton.setVisibility(View.VISIBLE);
    }
}
