/*
 * Runnable that makes the activity's map back button visible when run, reaching the activity
 * through the zoom listener it holds.
 */
package com.tencent.reading.house.ui;

import android.view.View;

class GroupDetailActivity$6$1 implements Runnable {
    final GroupDetailMapZoomListener this$1;

    GroupDetailActivity$6$1(GroupDetailMapZoomListener listener) {
        this.this$1 = listener;
    }

    @Override
    public void run() {
        this.this$1.activity.mapBackButton.setVisibility(View.VISIBLE);
    }
}
