/*
 * Debounces list item clicks with a fixed 600 ms gap, forwarding to onDebouncedItemClick only when
 * more than 600 ms passed since the last forwarded click.
 */
package com.tencent.reading.utils;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public abstract class DebouncedItemClickListener implements AdapterView.OnItemClickListener {
    private int intervalMs = 600;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // One timestamp covers all positions, so a tap on a different row within the gap is
        // dropped too.
        if (now - lastClickTime > intervalMs) {
            lastClickTime = now;
            onDebouncedItemClick(parent, view, position, id);
        }
    }

    public abstract void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id);
}
