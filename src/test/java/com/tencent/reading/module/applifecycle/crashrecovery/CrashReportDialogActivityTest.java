package com.tencent.reading.module.applifecycle.crashrecovery;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashReportDialogActivityTest {

    // Shown from outside an activity after a crash: a task of its own, and the dialog with both ways out
    // (its buttons end the process, so the test doesn't press them).
    @Test
    public void afterACrashTheScreenShowsTheRecoveryDialog() {
        Application app = RuntimeEnvironment.getApplication();
        CrashReportDialogActivity.show(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportDialogActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Robolectric.buildActivity(CrashReportDialogActivity.class, started).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
