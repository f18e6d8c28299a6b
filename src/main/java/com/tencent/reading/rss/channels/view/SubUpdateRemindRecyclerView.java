/*
 * A RecyclerView that returns false from dispatchTouchEvent without calling the superclass. It and
 * its children therefore never handle touches, and each event is reported back to the parent as
 * unhandled.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class SubUpdateRemindRecyclerView  extends RecyclerView {

    public SubUpdateRemindRecyclerView(Context context) {
        super(context);
    }

    public SubUpdateRemindRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubUpdateRemindRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // 不分发任何触摸事件
        return false;
    }
}
