/*
 * List view that measures itself with almost unlimited height, so every row is laid out at once
 * and the list itself never needs to scroll inside its parent.
 */
package com.tencent.reading.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 隐藏scroll效果的listview
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }


    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以极大高度测量，使内容全部展开，不再滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height is replaced, so the list still
        // takes whatever width its parent allows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
