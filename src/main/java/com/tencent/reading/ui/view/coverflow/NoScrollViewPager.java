/*
 * A ViewPager that drops every scrollTo call while its flag is false, so scroll offset changes
 * that go through scrollTo stay blocked until setCanScroll(true).
 */
package com.tencent.reading.ui.view.coverflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so a new pager ignores scrollTo until enabled.
     */
    private boolean canScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Returning early leaves the current scroll offset unchanged.
        if (!canScroll) {
            return;
        }
        super.scrollTo(x, y);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
