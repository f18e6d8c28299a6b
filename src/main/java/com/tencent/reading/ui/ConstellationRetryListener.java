/*
 * Holds only the activity and hands each retry click to its loadData, which does the reloading.
 */
package com.tencent.reading.ui;

import android.view.View;

/**
 * 星座列表加载失败时点击重试：回到加载中，重新请求列表。
 */
class ConstellationRetryListener implements View.OnClickListener {

    private final ConstellationActivity activity;

    ConstellationRetryListener(ConstellationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
