/*
 * A ViewPager with four changes. Swiping can be turned off. Its private scroller is swapped by
 * reflection for a FixedDurationScroller, so the page-switch animation time can be set. Exceptions
 * from touch handling and view removal are swallowed. When scrolling settles, the position is
 * snapped onto the last page if it stopped within one pixel short of it. The snap offset is
 * measured from the item that was current at the first layout with an adapter, recorded in
 * initialItem.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;

import java.lang.reflect.Field;

/**
 * 可以禁掉的ViewPager
 */
public class ViewPagerEx extends ViewPager {

    String tag = "ViewPagerEx";
    /**
     * Read by the touch, intercept and canScroll overrides. setScrollable toggles it.
     */
    private Boolean scrollable = true;
    protected FixedDurationScroller scroller;
    private int initialItem;
    private boolean checkedFlag = false;
    private boolean firstLayout = true;

    public ViewPagerEx(Context context) {
        super(context);
        initScroller(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        Field scrollerField;
        try {
            // Reads the private fields mScroller and sInterpolator. sInterpolator is static, hence
            // get(null). The replacement scroller keeps the pager's own interpolator, so only its
            // duration differs.
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new FixedDurationScroller(context, (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Each time a scroll comes to rest, a possible sub-pixel gap at the last page is
                // corrected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scrollToEnd();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int s, int x, int y) {
        if (!scrollable) {
            return false;
        }
        // When the feeds service reports an error for this child view, the child is treated as not
        // scrollable, so the pager takes the horizontal drag.
        if (AppManifest.getInstance().queryService(IFeedsService.class).getIfHasErrorForWebDetailView(view)) {
            return false;
        } else {
            return super.canScroll(view, checkV, s, x, y);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (scrollable) {
            return super.canScrollHorizontally(direction);
        } else {
            return false;
        }
    }

    public Scroller getScroller() {
        return scroller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN always reaches the pager, even when swiping is off, so its down-touch state
        // is still recorded.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        if (!scrollable) {
            return false;
        }
        try {

            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // An exception inside the pager's intercept logic is treated as the event being
            // intercepted.
            return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first layout that has an adapter records initialItem. Layouts before an adapter
        // is set keep waiting.
        if (firstLayout) {
            if (getAdapter() != null) {
                firstLayout = false;
                initialItem = getCurrentItem();
            }
        }
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        } else {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                return true;
            }

        }
    }

    @Override
    public void removeView(View view) {
        try {
            super.removeView(view);
        } catch (Exception e) {
        }
    }


    public void setScrollable(boolean bool) {
        scrollable = bool;
    }

    public void setViewPagerDuration(int scrollDuration) {
        scroller.duration = scrollDuration;
    }

    /**
     * 停在最后一页且与其位置相差不超过1像素时，对齐到最后一页的位置
     */
    public void scrollToEnd() {
        // Example: page width 1000, margin 20, last position 3 and initialItem 0 give xPos = 3 ×
        // 1000 + 3 × 20 = 3060. A scrollX of 3059 is less than that and at most 1 away, so it
        // snaps to 3060.
        int pageWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();

        float pageMargin = getPageMargin();
        int currentPosition = getCurrentItem();
        // Nothing to align with an empty or missing adapter.
        if (getAdapter() == null || getAdapter().getCount() <= 0) {
            return;
        }
        int lastPosition = getAdapter().getCount() - 1;
        // Only acts when the current item is the last page.
        if (currentPosition < lastPosition) {
            return;
        }
        float xPos = (lastPosition - initialItem) * pageWidth + (lastPosition - initialItem) * pageMargin;
        if (this.getScrollX() < xPos && Math.abs(getScrollX() - xPos) <= 1) {
            scrollTo((int) xPos, getScrollY());
        }
    }
}
