/*
 * Covers KBTopFloatLayerActivity's two paths. When KBTopFloatLayerHelper's static container is
 * set, the activity records itself in activityRef, places the container in its window and finishes
 * once it stops. When the container is empty, the activity finishes itself after a short delay.
 */
package com.tencent.reading.topfloatlayer.ui;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KBTopFloatLayerActivityTest {

    /**
     * A fresh explicit intent for the page, with no extras.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), KBTopFloatLayerActivity.class);
    }

    /**
     * The helper's fields are static, so they are reset to keep one test's container or activity
     * from leaking into the next test.
     */
    @After
    public void tearDown() {
        KBTopFloatLayerHelper.container = null;
        KBTopFloatLayerHelper.activityRef = null;
    }

    // Started by the heads-up helper, the page shows the helper's container and closes when it leaves the screen.
    @Test
    public void showsTheHeadsUpContainerAndClosesWhenStopped() {
        KBTopFloatLayerHelper.HeadsUpContainer container =
                new KBTopFloatLayerHelper.HeadsUpContainer(RuntimeEnvironment.getApplication());
        KBTopFloatLayerHelper.container = container;
        ActivityController<KBTopFloatLayerActivity> page = Robolectric.buildActivity(KBTopFloatLayerActivity.class, intent()).setup();
        KBTopFloatLayerActivity activity = page.get();

        assertSame(activity, KBTopFloatLayerHelper.activityRef.get());
        // Sharing the activity's root view shows that the container was attached to the page's
        // window.
        assertSame(activity.getWindow().getDecorView().getRootView(), container.getRootView());
        assertFalse(activity.isFinishing());

        // Pause comes before stop, following the lifecycle order; the page finishes at the stop
        // step.
        page.pause().stop();
        assertTrue(activity.isFinishing());
    }

    // With no heads-up to hold, the page closes itself shortly after it opens.
    @Test
    public void withNoContainerThePageClosesItself() {
        KBTopFloatLayerActivity activity = Robolectric.buildActivity(KBTopFloatLayerActivity.class, intent()).setup().get();
        assertFalse(activity.isFinishing());
        // Idling 60 ms of main-looper time is enough to run the delayed close, so the delay is no
        // longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(activity.isFinishing());
    }
}
