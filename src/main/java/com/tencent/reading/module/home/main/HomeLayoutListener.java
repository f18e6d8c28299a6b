/*
 * Single-method callback taking a context, an int and a boolean.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;

public interface HomeLayoutListener {
    void onLayoutChanged(Context context, int i, boolean z);
}
