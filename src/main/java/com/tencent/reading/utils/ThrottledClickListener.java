package com.tencent.reading.utils;

import android.view.View;

/**
 * A {@link DebouncedClickListener} whose click arrives in onSingleClick (or onThrottledClick,
 * which onSingleClick calls unless overridden).
 */
public abstract class ThrottledClickListener extends DebouncedClickListener {

    @Override
    public void onDebouncedClick(View view) {
        onSingleClick(view);
    }

    public void onSingleClick(View view) {
        onThrottledClick(view);
    }

    public void onThrottledClick(View view) {
    }
}
