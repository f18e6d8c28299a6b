/*
 * Writes boot values through InitHelper and reads them back through ConfigHelper.getConfig and
 * InitHelper.getBoolean, showing that the writer and the readers share storage.
 */
package com.tencent.thinker.bootloader.init;

import android.app.Application;
import android.content.Context;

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
public class InitHelperTest {

    @Test
    public void bootValuesTheRemoteConfigSavesAreReadBackByTheBootConfigReader() {
        Context context = RuntimeEnvironment.getApplication();
        // A key that has never been saved reads as an empty string, not as null.
        assertEquals("", ConfigHelper.getConfig(context, "rsn_key"));
        InitHelper.saveValue(context, "rsn_key", "abc");
        assertEquals("abc", ConfigHelper.getConfig(context, "rsn_key"));

        // Before putBoolean runs, the given default of false comes back.
        assertFalse(InitHelper.getBoolean(context, "sp_key_taid_disable", false));
        InitHelper.putBoolean(context, "sp_key_taid_disable", true);
        assertTrue(InitHelper.getBoolean(context, "sp_key_taid_disable", false));
    }
}
