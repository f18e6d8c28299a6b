/*
 * ListView whose height is measured to hold every row, instead of being limited to a scrolling
 * window.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NewsSearchHistoryListView extends ListView {
    public NewsSearchHistoryListView(Context context) {
        super(context);
    }

    public NewsSearchHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsSearchHistoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits; with AT_MOST the list grows as tall as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
