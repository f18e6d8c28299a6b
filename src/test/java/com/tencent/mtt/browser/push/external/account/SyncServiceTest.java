/*
 * Creates two sync service instances and checks that both return the same non-null binder for the
 * sync adapter action, so the adapter is shared and not made for each service.
 */
package com.tencent.mtt.browser.push.external.account;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    // Every instance of the account sync service binds the one sync adapter of the process.
    @Test
    public void eachSyncServiceBindsTheProcessWideSyncAdapter() {
        SyncService first = Robolectric.buildService(SyncService.class).create().get();
        SyncService second = Robolectric.buildService(SyncService.class).create().get();
        Intent bind = new Intent("android.content.SyncAdapter");

        assertNotNull(first.onBind(bind));
        // assertSame compares references: two services that returned equal but distinct binders
        // would fail here.
        assertSame(first.onBind(bind), second.onBind(bind));
    }
}
