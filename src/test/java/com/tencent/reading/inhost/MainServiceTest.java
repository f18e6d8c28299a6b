package com.tencent.reading.inhost;

import android.content.Intent;

import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.debug.ImportantResActivity;
import com.tencent.reading.utils.MobileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    // A screen that is alone in the app and is left by a guest goes back to the splash through
    // the registered IMainService, as BaseActivity.backToSplashActivityIfNeed asks.
    @Test
    public void quittingTheOnlyScreenGoesBackToTheSplash() {
        // The report that the way back sends starts the report SDK on a pool thread, which reads
        // MobileUtil's screen size; Robolectric has a display only on the main thread, where the
        // app's own start first touches MobileUtil.
        MobileUtil.dp2px(1);
        ImportantResActivity screen = Robolectric.buildActivity(ImportantResActivity.class).setup().get();
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // drop what the screen's own start opened
        }

        screen.quitActivity();

        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
