package com.tencent.reading.push.wake.syncaccount;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    // The account sync wake: a start of the app's own service keeps it running, and a bind hands the
    // system the sync adapter's binder.
    @Test
    public void theSyncServiceStaysUpAndBindsItsSyncAdapter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncService.class);
        ServiceController<SyncService> controller = Robolectric.buildService(SyncService.class, intent).create();

        controller.startCommand(0, 1);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        assertNotNull(controller.get().onBind(new Intent("android.content.SyncAdapter")));
    }
}
