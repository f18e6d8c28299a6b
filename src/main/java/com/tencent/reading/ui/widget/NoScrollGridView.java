/*
 * Grid view that measures itself with almost unlimited height, so it lays out every cell at full
 * size and leaves scrolling to an enclosing container.
 */
package com.tencent.reading.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 九宫格控件
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }


    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以极大高度测量，使内容全部展开，不再滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec, so
        // the AT_MOST mode bits above it stay intact.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
