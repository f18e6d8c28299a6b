/*
 * Turns raw touch events into vertical drags of a header view, clamped between minOffset and
 * maxOffset. On touch-down, onTouchDispatch records the start point and refreshes the bounds. Once
 * movement is mostly vertical and past the touch slop, it moves the header by each event's Y
 * delta. The drag ends on up or cancel. onInterceptTouch claims the event stream only while a drag
 * is active, and subclasses hook in through updateBounds, applyOffset, onDragStart and onDragEnd.
 */
package com.tencent.reading.rose.header;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.reading.rose.view.RoseRootLayout;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.AppGlobals;

/**
 * 处理直播间顶部header的滑动效果
 */
public class HeaderTouchHandler implements TouchInterceptor {

    /** 脱轨判定距离 */
    private float touchSlop;
    /** 此刻手指是否正拖拽锚点 */
    private boolean dragging = false;
    /** 活跃区间 */
    protected int minOffset = 0;
    protected int maxOffset = 0;
    private int topOffset = 0;

    protected int currentY = 0;
    /** 手指按下的第一落脚点 */
    private float downX;
    protected float downY;
    /** 手指最近一次位置 */
    protected float lastY;
    private boolean ignoreTouch = false;
    protected boolean moved = false;

    protected Context context;
    protected HeaderView header;
    protected HeaderTouchListener listener;
    protected View headerView;
    private View translatedView;


    public HeaderTouchHandler(Context context, HeaderView header, HeaderTouchListener listener, View headerView, View translatedView) {
        this.context = context;
        this.header = header;
        this.headerView = headerView;
        this.listener = listener;
        this.translatedView = translatedView;
        touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    }

    protected void updateBounds() {
        // topOffset stays 0 here, so the base lower bound is minus the header height. currentY is
        // resynced to where the view actually sits.
        minOffset = topOffset - header.getHeight();
        currentY = (int) headerView.getY();
    }

    /**
     * 处理scroll（Y偏移）事件之后的动作
     *
     * @param offset Y方向位移
     */
    protected void applyOffset(int offset) {
        // translatedView is shifted to sit just below the header's minimum-height part. For
        // example, offset -100, measured height 500 and minimum height 150 give a translation of
        // 250. headerView must implement RoseRootLayout.MinHeightProvider for this cast to
        // succeed.
        translatedView.setTranslationY(offset + headerView.getMeasuredHeight() - ((RoseRootLayout.MinHeightProvider) headerView).getMinHeight());
    }

    private boolean moveTo(int pos) {
        // With minOffset -400 and maxOffset 0, a request for 30 becomes 0 and a request for -450
        // becomes -400.
        int y = Math.min(Math.max(pos, minOffset), maxOffset);
        // Returns false when the clamped position equals the current one, so a drag pinned at a
        // limit reports no motion.
        if (y != headerView.getY()) {            // move
            headerView.setY(y);
            applyOffset(y);
            moved = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev, boolean canMove) {
        return dragging;
    }

    @Override
    public boolean onTouchDispatch(MotionEvent ev, boolean canMove) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (ignoreTouch) {
            return false;
        }

        float x = ev.getRawX();
        float y = ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = x;
                downY = y;
                lastY = y;
                updateBounds();
                if (listener != null) {
                    listener.onTouchDown();
                }
                onDragStart();
                // Cleared so that onDragEnd sees only movement made during this gesture.
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x - downX;
                float moveY = y - downY;
                float deltaY = y - lastY;        // 移动
                // lastY advances even when moving is not allowed, so the next permitted step does
                // not jump by the skipped distance.
                lastY = y;
                if (!canMove) {
                    return false;
                }
                // 纵向大于横向且达到Slop，或者已在拖拽中，就移动；否则，不需要处理
                // 移动是对deltaY移动处理，不影响X
                if (dragging || (Math.abs(moveX) < Math.abs(moveY) && Math.abs(moveY) >= touchSlop)) {
                    int newY = (int) (currentY + deltaY);
                    if (moveTo(newY)) {      // 告诉来时的头，我们拖动了啦
                        dragging = true;
                        if (listener != null) {
                            listener.onDragBegin();
                        }
                        // currentY follows the clamped position, not the finger, so overshoot
                        // beyond a limit does not accumulate.
                        currentY = (int) headerView.getY();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (listener != null) {
                    listener.onTouchUp();
                }
                onDragEnd();
                break;
        }

        return false;

    }

    protected void onDragStart() {

    }

    protected void onDragEnd() {
    }

    public interface HeaderTouchListener {
        void onDragBegin();

        void onTouchDown();

        void onTouchUp();
    }
}
