/*
 * Checks that InterestSelectionActivity.start launches the screen in a new task from the
 * application context, and that the close button of the screen built from that intent finishes it.
 */
package com.tencent.reading.module.splash;

import android.content.Intent;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterestSelectionActivityTest {

    @Test
    public void startOpensTheScreenInANewTaskAndItsCloseButtonFinishesIt() {
        InterestSelectionActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterestSelectionActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because start is called with the application, not with
        // an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        InterestSelectionActivity activity = Robolectric.buildActivity(InterestSelectionActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        // The simulated clock moves two seconds forward before the tap, so the click comes well
        // after the screen opened.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
