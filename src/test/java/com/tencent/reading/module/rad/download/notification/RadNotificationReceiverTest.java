/*
 * Checks that the rad notification broadcast with operation 3 removes a task's builder from the
 * shared DownloadNotificationManager map.
 */
package com.tencent.reading.module.rad.download.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadNotificationReceiverTest {

    // The notification's remove action (operation 3) drops that task's notification.
    @Test
    public void theRemoveActionDropsTheTasksNotification() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadNotificationManager manager = DownloadNotificationManager.getInstance();
        // The map key is the int 42 while the broadcast extra is the string "42"; the assertion
        // expects the receiver to match the two.
        manager.notifications.put(42, new NotificationCompat.Builder(context, "rad"));

        context.sendBroadcast(new Intent("com.tencent.reading.action.rad.notification")
                .setPackage(context.getPackageName()).putExtra("rad_task_id", "42").putExtra("operation", 3));
        // Robolectric delivers the broadcast on the main looper, so the looper must be idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.notifications.containsKey(42));
    }
}
