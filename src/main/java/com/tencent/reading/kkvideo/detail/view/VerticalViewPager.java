/*
 * Turns a horizontal ViewPager into one that pages vertically. The page transformer cancels each
 * page's horizontal slide and moves it along Y instead, while touch events are remapped so that
 * vertical drags drive the pager's horizontal drag logic. An optional listener can stop the pager
 * from intercepting touches, and it receives double clicks that a click listener detects within a
 * 500 ms window.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.dispatch.MainThreadHandler;

public class VerticalViewPager extends ViewPager {

    /**
     * True for 500 ms after a first click; a click that arrives while it is true counts as a
     * double click.
     */
    private boolean waitingSecondClick = false;

    /**
     * Optional; while null, interception is never blocked and double clicks are dropped.
     */
    private VerticalPullListener pullListener;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public void setPullListener(VerticalPullListener listener) {
        this.pullListener = listener;
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        // 2 is View.OVER_SCROLL_NEVER, so no edge effect shows at the first or last page.
        setOverScrollMode(2);
        setOnClickListener(new DoubleClickListener());
    }

    // Cancels the horizontal slide and moves the pages vertically instead.
    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        private VerticalPageTransformer() {
        }

        @Override
        public void transformPage(View view, float position) {
            // Pages more than a full page away from the current one are hidden.
            if (position < -1.0f) {
                view.setAlpha(0.0f);
            } else if (position <= 1.0f) {
                view.setAlpha(1.0f);
                // At position 0.5 the pager has moved the page half a width left; the X shift of
                // -0.5 * width cancels that, and Y moves it half a height down.
                view.setTranslationX(((float) view.getWidth()) * (-position));
                view.setTranslationY(position * ((float) view.getHeight()));
            } else {
                view.setAlpha(0.0f);
            }
        }
    }

    // Swaps the touch axes so that vertical swipes drive the horizontal pager.
    private MotionEvent swapXY(MotionEvent ev) {
        float width = (float) getWidth();
        float height = (float) getHeight();
        // Each coordinate is rescaled to the other axis. In a 1080x1920 view, a touch at (0, 1920)
        // becomes (1920/1920*1080, 0/1080*1920) = (1080, 0). The event is changed in place.
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the listener blocks interception, the pager never takes the gesture and the
        // children handle it.
        if (isInterceptBlocked()) {
            return false;
        }
        boolean ret = super.onInterceptTouchEvent(swapXY(ev));
        // Swap back so the event reaches the children unchanged.
        swapXY(ev);
        return ret;
    }

    private boolean isInterceptBlocked() {
        if (this.pullListener != null) {
            return this.pullListener.isInterceptBlocked();
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // ViewPager's drag logic receives vertical drags as horizontal ones.
        return super.onTouchEvent(swapXY(ev));
    }

    class DoubleClickListener implements View.OnClickListener {
        DoubleClickListener() {
        }

        public void onClick(View v) {
            // A second click inside the window is reported, not rearmed.
            if (VerticalViewPager.this.waitingSecondClick) {
                if (VerticalViewPager.this.pullListener != null) {
                    VerticalViewPager.this.pullListener.onDoubleClick();
                }
            } else {
                VerticalViewPager.this.waitingSecondClick = true;
                // Opens the double-click window, which closes on the main thread after 500 ms.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    public void run() {
                        VerticalViewPager.this.waitingSecondClick = false;
                    }
                }, 500);
            }
        }
    }

    public interface VerticalPullListener {
        boolean isInterceptBlocked();

        void onDoubleClick();
    }
}
