/*
 * ListView that, like NewsSearchHistoryListView, measures its height to fit every row instead of
 * scrolling within a bounded height.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NewsSearchListView extends ListView {

    public NewsSearchListView(Context context) {
        super(context);
    }

    public NewsSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsSearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting the maximum right by two leaves room for the mode bits, so the size does not
        // spill into them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
