/*
 * Drives the boot crash record through its stages. Three handled crashes set the upgrade flag and
 * repair level 1, an init error raises the level to 2, and clearing resets both the flag and the
 * level. Each step reads the state that the earlier steps stored for the same context, so the
 * calls must run in this order.
 */
package com.tencent.thinker.bootloader.init;

import android.app.Application;
import android.content.Context;

import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootCrashReporterTest {

    @Test
    public void startCrashesReachTheThresholdAndRaiseTheRepairLevel() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh context starts with no upgrade flag, which gives the later checks a known
        // baseline.
        assertFalse(InitAppUtils.isVersionUpgraded(context));

        // After these three crashes the threshold is reached: the upgrade flag turns on and the
        // repair level becomes 1.
        for (int i = 0; i < 3; i++) {
            BootCrashReporter.CrashReporter.handleCrash(context, new RuntimeException());
        }
        assertTrue(InitAppUtils.isVersionUpgraded(context));
        assertEquals(1, BootCrashReporter.CrashReporter.getRepairLevel(context));

        // Each init error adds one to the level, taking it here from 1 to 2.
        BootCrashReporter.reportInitError(context);
        assertEquals(2, BootCrashReporter.CrashReporter.getRepairLevel(context));

        // A repair below level 3 clears the record, so the next start runs normally.
        BootCrashReporter.CrashReporter.clearRepairLevel(context);
        // Clearing turns off the upgrade flag as well as setting the level back to 0.
        assertFalse(InitAppUtils.isVersionUpgraded(context));
        assertEquals(0, BootCrashReporter.CrashReporter.getRepairLevel(context));
    }
}
