package com.tencent.reading.push.invokebasecomp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.reading.push.report.launchfrom.LaunchFromReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvokeComponentsTest {

    // The launch source is recorded once per process; each of these wakes starts a process of its own.
    private static void newProcess() throws Exception {
        Field reported = LaunchFromReporter.class.getDeclaredField("reported");
        reported.setAccessible(true);
        ((AtomicBoolean) reported.get(null)).set(false);
        LaunchFromReporter.launchFrom = "";
    }

    // Another app wakes the process with a broadcast that names itself: the launch is recorded under that app.
    @Test
    public void invokeReceiverRecordsTheWakingAppAsTheLaunchSource() throws Exception {
        newProcess();
        Context app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, InvokeReceiver.class))
                .putExtra("AssistFromAPPPackage", "com.tencent.qqlive"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("VIDEO_ASSIST", LaunchFromReporter.launchFrom);
    }

    // A query on the wake provider records the provider itself as the launch source and answers nothing.
    @Test
    public void invokeProviderQueryRecordsTheProviderAsTheLaunchSource() throws Exception {
        newProcess();
        Context app = RuntimeEnvironment.getApplication();

        android.database.Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.tencent.reading.push.invokebasecomp.InvokeProvider/wake"), null, null, null, null);

        assertEquals(null, cursor);
        assertEquals(InvokeProvider.class.getCanonicalName(), LaunchFromReporter.launchFrom);
    }
}
