/*
 * Wraps a click listener so that clicks arriving within intervalMs (300 by default) of the last
 * accepted click are dropped, and only accepted clicks reach onDebouncedClick.
 */
package com.tencent.reading.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private int intervalMs = 300;
    private long lastClickTime = 0;

    public DebouncedClickListener() {
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public DebouncedClickListener withIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
        return this;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Uses elapsedRealtime, so wall-clock changes don't matter; with 300 ms, clicks at 1000,
        // 1200 and 1301 pass the first and third, since 200 is not above 300.
        if (now - lastClickTime > intervalMs) {
            lastClickTime = now;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
