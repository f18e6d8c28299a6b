/*
 * Checks under Robolectric that a sideways drag on a SlideRemoveView scrolls its content with the
 * finger, and that when the system cancels the drag the scroll goes back to zero, just as when the
 * drag ends with a lift.
 */
package com.tencent.reading.ui.view;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideRemoveViewTest {

    // A sideways drag that the system cancels, instead of ending with a lift, puts the content back in place.
    @Test
    public void aCancelledDragPutsTheContentBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context is set before the view is constructed, so anything the view reads
        // through ContextHolder is already in place.
        ContextHolder.initAppContext(app);
        FrameLayout parent = new FrameLayout(app);
        SlideRemoveView view = new SlideRemoveView(app);
        parent.addView(view, 300, 200);
        // Measure and layout give the view its 300 by 200 bounds at 0,0, so the touch points at x
        // 100 and x 160 fall inside it.
        parent.measure(300, 200);
        parent.layout(0, 0, 300, 200);

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 160, 100, 0));
        // The finger moved 60 pixels right, from x 100 to x 160, and the content follows it, so
        // scrollX reads -60.
        assertEquals(-60, view.getScrollX());
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 160, 100, 0));

        assertEquals(0, view.getScrollX());
    }
}
