package com.tencent.reading.startup.boot;

import android.content.Context;
import android.view.View;

/**
 * The page that shows the first list: gives a context for the views warmed up after it, and takes
 * them into its own layout at the given size.
 */
public interface BootCallback {
    Context getContext();

    void addViewWithSize(View view, int width, int height);
}
