package com.tencent.reading.module.splash;

import android.app.Application;
import android.content.Intent;

import com.tencent.reading.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    // Started for a warm-start ad with the intent startAdAcivity sends (a new task from the application), with no
    // ad to show: the ad screen closes and, being the only screen of its task, hands the user back to the app's
    // launcher screen.
    @Test
    public void warmStartAdWithNothingToShowClosesBackToTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AdActivity screen = Robolectric.buildActivity(AdActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
    }
}
