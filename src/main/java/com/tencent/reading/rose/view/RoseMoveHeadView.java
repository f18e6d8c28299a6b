package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header column of a live room that moves with the room's list. Its pages tell it the
 * smallest height it keeps, the height of the part that stays on screen.
 */
public class RoseMoveHeadView extends LinearLayout {

    public RoseMoveHeadView(Context context) {
        super(context);
    }

    public RoseMoveHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseMoveHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(Math.max(0, minHeight));
        requestLayout();
    }
}
