/*
 * Finds PushRemoteConfigExtension among the IRemoteConfigExtension entries registered in
 * AppManifest and feeds it two pushInfo blocks. It checks that only the block sent under the
 * push_legacy_holder name changes RemoteConfigManager's notification count.
 */
package com.tencent.reading.push.config;

import android.app.Application;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRemoteConfigExtensionTest {

    @Test
    public void registeredExtensionAppliesOnlyThePushBlockOfTheRemoteConfig() throws Exception {
        IRemoteConfigExtension push = null;
        // If several push extensions were registered, the last one found is kept. If none is
        // found, push stays null and the next assertion fails.
        for (IRemoteConfigExtension extension : AppManifest.getInstance().queryExtensions(IRemoteConfigExtension.class)) {
            if (extension instanceof PushRemoteConfigExtension) {
                push = extension;
            }
        }
        assertNotNull(push);
        JSONObject block = new JSONObject("{\"pushInfo\":{\"pushNotificationCount\":7}}");

        // The count 9 is sent under another holder name and must not reach RemoteConfigManager,
        // which shows that the extension filters by holder name.
        push.parseConfig("some_other_holder", null, new JSONObject("{\"pushInfo\":{\"pushNotificationCount\":9}}"));
        assertNotEquals(9, RemoteConfigManager.get().getPushNotificationCount());

        push.parseConfig("push_legacy_holder", null, block);

        assertEquals(7, RemoteConfigManager.get().getPushNotificationCount());
    }
}
