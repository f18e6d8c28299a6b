package com.tencent.mtt.operation.ui;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * An expandable list that shows all its rows when it sits inside another list: it measures to
 * the full height of its content instead of scrolling.
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
