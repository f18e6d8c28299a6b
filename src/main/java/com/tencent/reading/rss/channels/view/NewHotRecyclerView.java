/*
 * Keeps a mostly horizontal drag with this list while the list can still scroll that way, and
 * hands the drag back to an intercepting parent once it cannot. dispatchTouchEvent records where
 * the tracked pointer went down. It compares each move with that point against touchSlop and sets
 * the parent's requestDisallowInterceptTouchEvent flag to match. touchSlop is assigned only by the
 * setScrollingTouchSlop override, so until that runs it is 0.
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

public class NewHotRecyclerView extends RecyclerView {

    //上下拖动轮播列表，能够支持左右连续拖动
    private static int directionLeft=-1;
    private static int directionRight=1;

    private int activePointerId = -1;
    private int startX, startY;// 上次滑动的触点坐标
    private int touchSlop;// RecyclerView 滚动距离门限因子


    public NewHotRecyclerView(Context context) {
        super(context);
    }

    public NewHotRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHotRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent's dispatch runs first, and its result is returned unchanged on every path;
        // the code below only changes the parent's interception flag.
        final boolean ret = super.dispatchTouchEvent(ev);
        final int actionType = MotionEventCompat.getActionMasked(ev);
        final int actionPointIndex = MotionEventCompat.getActionIndex(ev);
        int retX, retY, dX, dY, scrollX;// 上下两次滑动的坐标跨度,滚动方向
        switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                // Adding 0.5 before the int cast rounds a non-negative coordinate to the nearest
                // pixel, so 12.6 becomes 13.
                startX = (int) (ev.getX() + 0.5f);
                startY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A newly landed finger becomes the tracked pointer, and its position becomes the
                // new start point.
                activePointerId = MotionEventCompat.getPointerId(ev, actionPointIndex);
                startX = (int) (MotionEventCompat.getX(ev, actionPointIndex) + 0.5f);
                startY = (int) (MotionEventCompat.getY(ev, actionPointIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer has been lifted, its id is no longer in the event and
                // this move is ignored until the next down.
                final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (index < 0) {
                    return ret;
                }
                retX = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                retY = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                // Distances are measured from the down point, not from the previous move, because
                // startX and startY are not updated here.
                dX = retX - startX;
                dY = retY - startY;
                // Example: with touchSlop 16, a move from (100,50) to (130,60) gives dX 30 and dY
                // 10. That passes as horizontal, and dX > 0 checks scrolling toward the start
                // (-1). Short or mostly vertical moves leave the flag as it was.
                if (Math.abs(dX) > touchSlop && Math.abs(dX)>=Math.abs(dY)) {
                    scrollX = dX > 0 ? directionLeft : directionRight;
                    boolean canScroll = canScrollHorizontally(scrollX);
                    if(getParent()==null){
                        return ret;
                    }
                    if (canScroll) {
                        // 禁止ScrollerView拦截滑动事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        //恢复ScrollerView拦截滑动事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                // Up, cancel, pointer-up and every other action land here and give interception
                // back to the parent.
                if(getParent()==null){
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
        // Any other constant leaves touchSlop at its previous value.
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
