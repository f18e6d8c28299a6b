/*
 * Creates InvokeService with an intent that names another package in AssistFromAPPPackage. It
 * delivers one start command and checks that the service has not stopped itself.
 */
package com.tencent.reading.push.invokebasecomp;

import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvokeServiceTest {

    // Woken by another app (its package in the extra): the app's own service records the launch and keeps running.
    @Test
    public void anInvokeFromAnotherAppKeepsTheAppsServiceRunning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvokeService.class)
                .putExtra("AssistFromAPPPackage", "com.example.assist");
        // Only create runs here. The start is a separate step below, so onStartCommand receives
        // the intent with start id 1.
        ServiceController<InvokeService> controller = Robolectric.buildService(InvokeService.class, intent).create();

        controller.startCommand(0, 1);

        // The cast to Service selects Robolectric's service shadow, which tracks stopSelf.
        assertFalse(shadowOf((Service) controller.get()).isStoppedBySelf());
    }
}
