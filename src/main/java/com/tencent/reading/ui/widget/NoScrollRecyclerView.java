/*
 * RecyclerView that measures itself with almost unlimited height, so every item is laid out and
 * the view grows to its full content height instead of scrolling inside a parent.
 */
package com.tencent.reading.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 隐藏scroll效果的RecyclerView
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
    }


    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以极大高度测量，使内容全部展开，不再滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is kept as given; only the height limit is raised, so items are measured
        // against the parent's real width.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
