/*
 * Re-exports AndroidX's divider decoration and its two orientation constants under the app's
 * package, so callers need no AndroidX import.
 */
package com.tencent.reading.support.v7.widget;

import android.content.Context;

/**
 * AndroidX's DividerItemDecoration in the app's package.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    /**
     * Same values as AndroidX's own constants, so either may be passed as the orientation.
     */
    public static final int HORIZONTAL = androidx.recyclerview.widget.DividerItemDecoration.HORIZONTAL;
    public static final int VERTICAL = androidx.recyclerview.widget.DividerItemDecoration.VERTICAL;

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
