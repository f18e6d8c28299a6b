/*
 * Builds SyncService with the sync-adapter bind intent and checks that onBind returns a binder
 * speaking the system's sync adapter interface.
 */
package com.tencent.news.push.pullwake.syncaccount;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    // The system binds the sync service to reach its sync adapter.
    @Test
    public void aBindHandsTheSystemTheSyncAdapter() throws Exception {
        Intent intent = new Intent("android.content.SyncAdapter")
                .setClass(RuntimeEnvironment.getApplication(), SyncService.class);
        IBinder binder = Robolectric.buildService(SyncService.class, intent).create().get().onBind(intent);

        // The interface descriptor ties the binder to the sync adapter contract that the system
        // expects.
        assertEquals("android.content.ISyncAdapter", binder.getInterfaceDescriptor());
    }
}
