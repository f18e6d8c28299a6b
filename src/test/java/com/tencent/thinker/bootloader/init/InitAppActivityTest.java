package com.tencent.thinker.bootloader.init;

import android.app.Application;

import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitAppActivityTest {

    // The init screen marks the first launch as done, so later starts are no longer first launches.
    @Test
    public void startingTheInitScreenEndsTheFirstLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils2.isFirstLaunch(app));

        Robolectric.buildActivity(InitAppActivity.class).setup();

        assertFalse(AppUtils2.isFirstLaunch(app));
    }
}
