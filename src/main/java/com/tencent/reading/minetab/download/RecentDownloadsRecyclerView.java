/*
 * On each touch move, decides whether this list itself is scrolling and, if so, asks the parent
 * not to intercept, so it keeps its own drags when nested inside another scroller. It records
 * where the active pointer went down and measures each move against touchSlop. On up, pointer up
 * or any other action it gives interception back to the parent. The event first goes to
 * RecyclerView as usual, and every path returns that result.
 */
package com.tencent.reading.minetab.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class RecentDownloadsRecyclerView extends RecyclerView {
    /**
     * The pointer whose down position is held in downX and downY, so each move is measured from
     * that finger only.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int downY, downX;
    private int touchSlop;

    public RecentDownloadsRecyclerView(Context context) {
        super(context);
    }

    public RecentDownloadsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentDownloadsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Calling super first leaves RecyclerView's own handling unchanged; the code below only
        // adjusts the parent's interception.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        final int index = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative
                // coordinates, so 10.6 becomes 11.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A second finger becomes the active pointer and resets the start point.
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                downX = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                downY = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                final int index1 = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (index1 < 0) {
                    return dispatchTouchEvent;
                }
                final int x = (int) (MotionEventCompat.getX(ev, index1) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(ev, index1) + 0.5f);
                int dx = x - downX;
                int dy = y - downY;
                boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = getLayoutManager().canScrollVertically();
                boolean startScroll = false;
                // With a horizontal-only manager, touchSlop 8, dx 20 and dy 30, dx passes the slop
                // but is smaller than dy, so no scroll starts and the parent may take the vertical
                // drag.
                if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                    startScroll = true;
                }
                // On a list that scrolls both ways, a move past the slop on either axis claims the
                // gesture, whatever the ratio of dx to dy.
                if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                    startScroll = true;
                }
                // 自身开始滑动时禁止父布局拦截事件
                if (startScroll) {
                    if (getParent() == null) return dispatchTouchEvent;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (getParent() == null) return dispatchTouchEvent;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return dispatchTouchEvent;
            case MotionEvent.ACTION_UP:
            case MotionEventCompat.ACTION_POINTER_UP:
            default:
                // Gives interception back to the parent once the gesture ends, and for any action
                // not handled above.
                if (getParent() == null) return dispatchTouchEvent;
                getParent().requestDisallowInterceptTouchEvent(false);
                return dispatchTouchEvent;
        }
        return dispatchTouchEvent;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Slop values other than these two constants leave touchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }
}
