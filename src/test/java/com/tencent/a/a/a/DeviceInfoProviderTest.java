/*
 * Checks that StatConfig creates a device id once and that DeviceIdManager hands back the same
 * stored value afterwards.
 */
package com.tencent.a.a.a;

import android.app.Application;
import android.content.Context;

import com.tencent.odk.player.StatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoProviderTest {

    @Test
    public void deviceIdIsMadeOnceAndFoundAgainByTheProviders() {
        Context context = RuntimeEnvironment.getApplication();
        String id = StatConfig.getDeviceId(context);
        // The id must be exactly 40 lowercase hex characters; the message shows the bad value.
        assertTrue(id, id.matches("[0-9a-f]{40}"));
        // A second call must return the stored id, not a new one.
        assertEquals(id, StatConfig.getDeviceId(context));
        IdResult stored = DeviceIdManager.getInstance(context).getDeviceId();
        assertTrue(stored.isValid());
        assertEquals(id, stored.getId());
    }
}
