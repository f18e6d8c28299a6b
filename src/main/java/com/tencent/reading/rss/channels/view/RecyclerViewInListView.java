/*
 * Decides during each touch dispatch whether the parent may intercept the drag, based on which
 * axes the layout manager supports rather than on how far the content can scroll. Down events
 * record the start point of the tracked pointer. Moves measured against touchSlop set or clear the
 * parent's requestDisallowInterceptTouchEvent flag, and any other action clears it. touchSlop is
 * assigned only in setScrollingTouchSlop and is 0 until then.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class RecyclerViewInListView extends RecyclerView {
    private int activePointerId = -1;
    private int startX, startY;// 上次滑动的触点坐标
    private int touchSlop;// RecyclerView 滚动距离门限因子


    public RecyclerViewInListView(Context context) {
        super(context);
    }

    public RecyclerViewInListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewInListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent's dispatch result is returned unchanged; this method only steers the parent's
        // interception flag.
        final boolean ret = super.dispatchTouchEvent(ev);
        final int actionType = MotionEventCompat.getActionMasked(ev);
        final int actionPointIndex = MotionEventCompat.getActionIndex(ev);
        int retX, retY, dX, dY;// 上下两次滑动的坐标跨度
        switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                // Adding 0.5 before the cast rounds a non-negative coordinate to the nearest
                // pixel.
                startX = (int) (ev.getX() + 0.5f);
                startY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, actionPointIndex);
                startX = (int) (MotionEventCompat.getX(ev, actionPointIndex) + 0.5f);
                startY = (int) (MotionEventCompat.getY(ev, actionPointIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                // A lifted tracked pointer is no longer found, so moves are ignored until a new
                // pointer goes down.
                final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (index < 0) {
                    return ret;
                }
                retX = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                retY = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                dX = retX - startX;
                dY = retY - startY;
                
                // These report the layout manager's supported axes, not whether content is left to
                // scroll in a given direction.
                boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = getLayoutManager().canScrollVertically();
                boolean mustIntercept = false;
                // An axis claims the drag once its distance passes the slop and it dominates, or
                // whenever the manager supports both axes. Example: horizontal-only, touchSlop 16,
                // dX 20, dY 40: this fails because the move is mostly vertical, and the next test
                // fails too, so the parent may intercept.
                if (canScrollHorizontally && Math.abs(dX) > touchSlop && ( Math.abs(dX)>=Math.abs(dY) || canScrollVertically) )
                    mustIntercept = true;
                if (canScrollVertically && Math.abs(dY) > touchSlop && ( Math.abs(dY)>=Math.abs(dX) || canScrollHorizontally) ) 
                    mustIntercept = true;
                if(getParent() == null){
                    return ret;
                }
                // Every tracked move sets the flag either way, so a move below the slop hands
                // control back to the parent.
                if (mustIntercept) {// 禁止ScrollerView拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {//恢复ScrollerView拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                // Up, cancel, pointer-up and other actions give interception back to the parent.
                if(getParent() == null){
                    return ret;
                }
                //恢复ScrollerView拦截滑动事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return ret;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves touchSlop unchanged.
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
