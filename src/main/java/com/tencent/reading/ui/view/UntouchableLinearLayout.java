/*
 * A LinearLayout that keeps touches away from its children and can swallow them itself or measure
 * without a height limit.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 不可点击的LinearLayout
 */
public class UntouchableLinearLayout extends LinearLayout {

    private boolean consumeAllTouchEvents;

    private boolean noLimitHeight;

    public UntouchableLinearLayout(Context context) {
        super(context);
    }

    public UntouchableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UntouchableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event means children never get touches; each one goes to this
        // layout's onTouchEvent instead.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不限制高度时使用最大的 AT_MOST 高度
        int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        // When noLimitHeight is set, the parent's height spec is replaced by the AT_MOST spec
        // above, so children are measured against that bound instead of the parent's.
        super.onMeasure(widthMeasureSpec, noLimitHeight ? expandSpec : heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the flag off, the default LinearLayout handling decides whether the event is
        // consumed.
        return consumeAllTouchEvents || super.onTouchEvent(event);
    }

    /**
     * 是否消化所有触摸事件，使自己不可触摸
     *
     * @param consumeAllTouchEvents
     */
    public void setConsumeAllTouchEvents(boolean consumeAllTouchEvents) {
        this.consumeAllTouchEvents = consumeAllTouchEvents;
    }

    public void setNoLimitHeight(boolean noLimitHeight) {
        this.noLimitHeight = noLimitHeight;
    }
}
