/*
 * Expandable list that works with a BaseVerticalViewPager two levels up. On each touch down it
 * checks whether the list is scrolled to its top, marks the pager as dragging, and sets the
 * pager's canScroll to false at the top and true otherwise. On a later downward move from the top
 * beyond the touch slop, it lets its parent intercept events again.
 */
package com.tencent.reading.nsports.ui.nlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ExpandableListView;

import com.tencent.reading.nsports.ui.recommend.view.BaseVerticalViewPager;

public class SportExpandableListViewInViewPager extends ExpandableListView  {

    /**
     * Set on each ACTION_DOWN and read on ACTION_MOVE of the same gesture.
     */
    private boolean isTouchOnTop = false;
    private float touchDownY = 0;
    private int touchSlop = 0;


    public SportExpandableListViewInViewPager(Context context) {
        super(context);
        init(context);
    }

    public SportExpandableListViewInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportExpandableListViewInViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Minimum travel in pixels before a move counts as a drag.
        touchSlop = vc.getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The list handles the event first, so its own scrolling is unchanged; the checks below
        // only adjust the pager, and the list's result is returned.
        boolean flag = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchOnTop = false;
                if (getFirstVisiblePosition() <= 0) {// 当第一个元素可见时，则为列表置顶状态
                    View view = getChildAt(0);
                    int topY = (view == null) ? 0 : view.getTop();
                    // Allows small offsets: a first-row top of 5 or -2 px counts as the top, while
                    // 6 or -3 does not.
                    if (topY < 6 && topY > -3) {// 允许有少量像素高度误差
                        isTouchOnTop = true;
                    }
                }
                touchDownY = ev.getY();
                // Only a BaseVerticalViewPager that is the grandparent is updated; in any other
                // hierarchy the list just scrolls.
                boolean canTouch = getParent() != null && getParent().getParent() != null
                        && getParent().getParent() instanceof BaseVerticalViewPager;
                if (canTouch) {
                    BaseVerticalViewPager vPager = (BaseVerticalViewPager)getParent().getParent();
                    vPager.dragging = true;
                    vPager.canScroll = !isTouchOnTop;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouchOnTop) {
                    float deltaY = ev.getY() - touchDownY;
                    // A positive deltaY means the finger has moved down since ACTION_DOWN.
                    if (deltaY > touchSlop) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            boolean interceptTouchEvent = false;
                            // Passing false lets the parent and its ancestors intercept the rest
                            // of the gesture.
                            parent.requestDisallowInterceptTouchEvent(interceptTouchEvent);
                        }
                    }
                }
                break;
        }
        return flag;
    }

}
