/*
 * Pairs a collapsing header child with a scrolling child inside a frame. During measure, it finds
 * the header (a MinHeightProvider) and the scroll child (a ScrollListener) and gives the scroll
 * child a top margin equal to the header's minimum height. After each layout, it reports to the
 * scroll child how far the header can still collapse.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Rose 详情页的根级View, 持有头部View和滚动View的引用, 用于layout时回调给滚动View
 *
 */
public class RoseRootLayout extends FrameLayout {
    private View headerView;
    private View scrollTarget;

    public RoseRootLayout(Context context) {
        super(context);
    }

    public RoseRootLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoseRootLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (scrollTarget != null && headerView != null) {
            ScrollListener listener = ((ScrollListener) scrollTarget);
            // Example: a header measured at 600px with a 150px minimum height and a translation of
            // -100px gives onScroll(350).
            listener.onScroll(headerView.getMeasuredHeight() - ((MinHeightProvider) headerView).getMinHeight() + headerView.getTranslationY());
        }
    }

    @Override
    protected void onMeasure(int wSpecs, int hSpecs) {
        //获取view
        for (int i = 0; i < getChildCount(); i++) {
            // A child implementing both interfaces is taken as the header; if several children
            // match, the last one wins.
            if (getChildAt(i) instanceof MinHeightProvider) {
                headerView = getChildAt(i);
            } else if (getChildAt(i) instanceof ScrollListener) {
                scrollTarget = getChildAt(i);
            }
        }
        //滚动View的topMargin
        if (scrollTarget != null && headerView != null) {
            FrameLayout.LayoutParams scrollViewLayoutParams = ((FrameLayout.LayoutParams) scrollTarget.getLayoutParams());
            // Set before super.onMeasure, so the new margin applies in this same measure pass.
            if (scrollViewLayoutParams != null && scrollViewLayoutParams.topMargin != ((MinHeightProvider) headerView).getMinHeight()) {
                scrollViewLayoutParams.topMargin = ((MinHeightProvider) headerView).getMinHeight();
            }
        }

        super.onMeasure(wSpecs, hSpecs);
    }

    public interface ScrollListener {
        void onScroll(float top_margin);
    }

    public interface MinHeightProvider {
        /**
         * @return 滚动的时候的最小高度
         */
        int getMinHeight();
    }
}
