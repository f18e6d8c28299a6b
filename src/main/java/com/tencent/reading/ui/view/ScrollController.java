/*
 * Spring-back math for PullScrollView built on a Scroller. startScroll picks the rest position,
 * then the caller polls computeScrollOffset and getCurrY each frame.
 */
package com.tencent.reading.ui.view;

import android.widget.Scroller;

/**
 * PullScrollView 松手回弹的滚动计算：超出上端回到 0，超出下端回到 maxOverscroll。
 */
class ScrollController {

    private final PullScrollView view;
    private final Scroller scroller;

    ScrollController(PullScrollView view) {
        this.view = view;
        this.scroller = new Scroller(view.getContext());
    }

    void startScroll(int fromY) {
        // Negative fromY returns to 0, anything else to maxOverscroll. For example, fromY 120 with
        // maxOverscroll 80 scrolls by -40.
        int target = fromY < 0 ? 0 : view.maxOverscroll;
        scroller.startScroll(0, fromY, 0, target - fromY);
    }

    /**
     * Advances the animation; false once it has ended.
     */
    boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    int getCurrY() {
        return scroller.getCurrY();
    }
}
