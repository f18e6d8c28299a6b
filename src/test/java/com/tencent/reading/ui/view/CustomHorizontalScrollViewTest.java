/*
 * Builds a CustomHorizontalScrollView around a 2000 px row in a 500 px wide content area and
 * records every scroll state its listener reports. It then sends a down and an up touch over a
 * clickable child, scrolls from code, and advances the looper so whatever the bar posts can run
 * before the last reported state is checked.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomHorizontalScrollViewTest {

    // After a tap that a tab takes, a scroll from code settles and the bar reports idle (0) again.
    @Test
    public void scrollAfterATapOnATabEndsIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomHorizontalScrollView bar = new CustomHorizontalScrollView(activity);
        LinearLayout row = new LinearLayout(activity);
        View tab = new View(activity);
        tab.setClickable(true);
        // The 2000 px row inside a 500 px bar can scroll up to 1500 px, so 300 stays within range
        // and is not clamped.
        row.addView(tab, new LinearLayout.LayoutParams(2000, 100));
        bar.addView(row);
        activity.setContentView(bar, new ViewGroup.LayoutParams(500, 100));
        // Every state change is appended, so the last element is the state the bar settled in.
        final List<Integer> states = new ArrayList<>();
        bar.setOnScrollListener(new CustomHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(CustomHorizontalScrollView scrollView, int scrollState) {
                states.add(scrollState);
            }

            @Override
            public void onScrollPositionChanged(CustomHorizontalScrollView v, boolean atTop, int l, int t, int oldl, int oldt) {
            }
        });
        // Lets the first layout pass run so the bar has its size before any touches are sent.
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        // Down and up at the same point (10, 10), 50 ms apart, make a tap with no movement, and it
        // lands on the clickable tab.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The scroll comes from code, not from a drag; the one-second idle after it runs whatever
        // the bar posts to the main looper.
        bar.scrollTo(300, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(300, bar.getScrollX());
        // The last reported state must be idle, so the bar does not stay in a moving state after
        // the tap and the scroll.
        assertEquals(Integer.valueOf(0), states.get(states.size() - 1));
    }
}
