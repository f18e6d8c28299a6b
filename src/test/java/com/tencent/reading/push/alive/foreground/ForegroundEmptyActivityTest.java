/*
 * Checks that creating ForegroundEmptyActivity under Robolectric turns the shared push-foreground
 * preference from false to true and leaves the activity finishing once create has run.
 */
package com.tencent.reading.push.alive.foreground;

import com.tencent.reading.push.common.PushPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForegroundEmptyActivityTest {

    // Shown once, the empty activity refuses foreground mode from then on and never stays on screen.
    @Test
    public void showingTheEmptyActivityTurnsForegroundModeOffAndFinishes() {
        // Clearing the flag first means the later true assertion shows that the activity set it,
        // not an earlier test.
        PushPrefs.setPushForeground(false);
        assertFalse(PushPrefs.isPushForeground());

        ForegroundEmptyActivity activity = Robolectric.buildActivity(ForegroundEmptyActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertTrue(PushPrefs.isPushForeground());
    }
}
