/*
 * Supplies a Context and is called back with a view and its left and top position once that view
 * is laid out.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;
import android.view.View;

public interface ViewHost {

    Context getContext();

    void onViewLaidOut(final View view, final int left, final int top);
}
