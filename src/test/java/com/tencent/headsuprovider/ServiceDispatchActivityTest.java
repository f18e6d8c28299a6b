/*
 * Checks, under Robolectric, that the dispatch activity started with a bare intent finishes by
 * itself once the main looper's clock has been moved forward.
 */
package com.tencent.headsuprovider;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceDispatchActivityTest {

    // An intent that carries no card shows nothing and closes the window after the dismiss delay.
    @Test
    public void anIntentWithoutACardClosesTheWindowAfterTheDismissDelay() {
        ServiceDispatchActivity activity = Robolectric.buildActivity(ServiceDispatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceDispatchActivity.class)).setup().get();
        // Checked before idling, so the finish is shown to come from delayed work and not from
        // setup itself.
        assertFalse(activity.isFinishing());

        // Moving the paused main looper on by 60 ms runs the tasks posted with a delay during
        // setup, so the test needs the dismiss delay to be no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));

        assertTrue(activity.isFinishing());
    }
}
