package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

/**
 * A list nested under a web page header: its own scroll measures, the height of the row that
 * holds the web placeholder, and a jump to a row at an offset from the top.
 */
public interface NestedScrollDelegate {
    int getScrollExtent();

    int getScrollOffset();

    int getScrollRange();

    void applyHeaderHeight(int height, boolean relayout, View view);

    void updateHeaderHeight(boolean relayout, View view);

    void setListSelectionFromTop(int position, int offset);
}
