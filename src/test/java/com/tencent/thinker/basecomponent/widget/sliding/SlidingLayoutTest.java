/*
 * Tests SlidingLayout's swipe-to-close with synthetic touch events on a real activity window.
 * newLayout builds the layout with one clickable child page, lays it out and installs a listener
 * that records the opened and closed callbacks. swipe drags from x=10 to a fraction of the width,
 * then steps the clock and computeScroll until the settle finishes and runs the posted end
 * callback. The tests expect a long swipe to slide the page fully out, and a short swipe, or any
 * swipe with sliding disabled, to leave it at 0.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingLayoutTest {

    /**
     * One-element arrays let the anonymous listener write results the tests read; opened holds the
     * isSlideToBack flag from the latest onPanelOpened.
     */
    private final boolean[] opened = new boolean[1];
    private final boolean[] closed = new boolean[1];

    private SlidingLayout newLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingLayout layout = new SlidingLayout(activity);
        View page = new View(activity);
        // A clickable child takes the ACTION_DOWN, so the later moves still pass through the
        // layout's onInterceptTouchEvent, where a drag can be taken over.
        page.setClickable(true);
        layout.addView(page);
        activity.setContentView(layout);
        // Running the main looper lets the layout pass happen, so getWidth is non-zero when swipe
        // computes its target.
        shadowOf(Looper.getMainLooper()).idle();
        layout.setPanelSlideListener(new SlidingLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset, int left, int top) {
            }

            @Override
            public void onPanelOpened(View panel, boolean isSlideToBack) {
                opened[0] = isSlideToBack;
            }

            @Override
            public void onPanelClosed(View panel) {
                closed[0] = true;
            }

            @Override
            public void onPanelStartOpen(View panel) {
            }
        });
        return layout;
    }

    /**
     * Drags the page from x=10 to the given fraction of the width along y=100, then lets the
     * settle animation run out.
     */
    private void swipe(SlidingLayout layout, float toFraction) {
        // With a width of 480, for example, 0.7 gives toX = 336: moves go at x = 20, 30 … 330, 10
        // ms apart, then one at 336.
        float toX = layout.getWidth() * toFraction;
        long t = 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (float x = 20; x <= toX; x += 10) {
            t += 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x, 102, 0));
        }
        // The last move comes 200 ms after the previous one, and the up follows at the same x, so
        // the release adds little speed and where the page stops is chosen mainly by how far it
        // was dragged.
        t += 200;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, toX, 102, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, toX, 102, 0));
        // 200 frames of 16 ms give 3.2 s of simulated time, enough for the settle to run out.
        for (int i = 0; i < 200; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            layout.computeScroll();
        }
        // The drag helper reports the end of the settle from a posted runnable.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipePastTheThresholdSlidesThePageOut() {
        SlidingLayout layout = newLayout();
        swipe(layout, 0.7f);
        assertTrue(opened[0]);
        // Fully slid out means the page's left edge sits at the layout's right edge.
        assertEquals(layout.getWidth(), layout.getChildAt(0).getLeft());
    }

    @Test
    public void shortSwipeOrDisabledSlideLeavesThePage() {
        SlidingLayout layout = newLayout();
        // At 0.15 of the width the drag stays below the threshold, so the page settles back and
        // onPanelClosed fires instead of onPanelOpened.
        swipe(layout, 0.15f);
        assertFalse(opened[0]);
        assertTrue(closed[0]);
        assertEquals(0, layout.getChildAt(0).getLeft());

        // closed is reset so the second swipe starts clean; opened is still false from the first
        // swipe.
        closed[0] = false;
        // The flag is set directly on the field, and a 0.7 swipe that would otherwise open the
        // page must now leave it in place.
        layout.mSlideDisabled = true;
        swipe(layout, 0.7f);
        assertFalse(opened[0]);
        assertEquals(0, layout.getChildAt(0).getLeft());
    }
}
