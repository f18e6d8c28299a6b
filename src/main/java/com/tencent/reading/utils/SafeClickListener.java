package com.tencent.reading.utils;

import android.view.View;

/**
 * A {@link DebouncedClickListener} whose click arrives in onSafeClick.
 */
public abstract class SafeClickListener extends DebouncedClickListener {

    @Override
    public void onDebouncedClick(View view) {
        onSafeClick(view);
    }

    public void onSafeClick(View view) {
    }
}
