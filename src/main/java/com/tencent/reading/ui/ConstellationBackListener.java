/*
 * Closes the constellation page through the activity's quitActivity and sets no result, so nothing
 * is handed back.
 */
package com.tencent.reading.ui;

import android.view.View;

/**
 * 星座选择页标题栏的返回按钮：不选星座，关闭页面。
 */
class ConstellationBackListener implements View.OnClickListener {

    private final ConstellationActivity activity;

    ConstellationBackListener(ConstellationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.quitActivity();
    }
}
