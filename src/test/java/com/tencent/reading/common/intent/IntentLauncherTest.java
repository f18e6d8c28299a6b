/*
 * Launches one IntentConfig twice in a row through IntentLauncher from the application context,
 * using Robolectric's record of started activities. The first launch must target Activity with the
 * new-task flag set, and the second must start nothing.
 */
package com.tencent.reading.common.intent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentLauncherTest {

    /**
     * A minimal IntentConfig whose target is the plain Activity class, so the started component
     * can be compared by class name.
     */
    static class TargetLauncher extends IntentConfig {
        TargetLauncher(Context context) {
            super(context, Activity.class);
        }
    }

    @Test
    public void aRepeatedLaunchWithinHalfASecondIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        TargetLauncher config = new TargetLauncher(app);

        IntentLauncher.launch(config);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        // Started from a non-Activity context, so the launch needs a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        IntentLauncher.launch(config);
        // getNextStartedActivity already consumed the first intent, so null here means the second
        // launch started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
