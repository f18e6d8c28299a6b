/*
 * Registers QBSettingsProvider under its authority and runs SettingsProviderHelper's put, get,
 * getAll2, remove and contains2 calls on the single preference file push_settings. It then reads
 * that file directly through SharedPrefsCache to confirm that the writes landed there.
 */
package com.tencent.mtt.multiproc;

import android.app.Application;
import android.content.Context;

import com.tencent.mtt.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A preference written from another process goes through the settings provider into the main
 * process's preference file, and reads, listings and removals come back the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsProviderHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // ContextHolder receives the app context before the provider is set up.
        ContextHolder.initAppContext(context);
        // Registering under QBSettingsProvider.AUTHORITY lets the helper's resolver calls reach
        // this provider in the test.
        Robolectric.setupContentProvider(QBSettingsProvider.class, QBSettingsProvider.AUTHORITY);
    }

    @Test
    public void valuesWrittenThroughTheProviderLandInTheMainProcessFile() {
        SettingsProviderHelper.putInt(context, "push_settings", "count", 5);
        SettingsProviderHelper.putBoolean(context, "push_settings", "on", true);
        // A null string is written; reading it back below gives an empty string, not the default
        // x.
        SettingsProviderHelper.putString(context, "push_settings", "name", null);

        assertEquals(5, SettingsProviderHelper.getInt(context, "push_settings", "count", 0));
        assertTrue(SettingsProviderHelper.getBoolean(context, "push_settings", "on", false));
        assertEquals("", SettingsProviderHelper.getString(context, "push_settings", "name", "x"));
        // A key that was never written returns the caller's default, 7 here.
        assertEquals(7L, SettingsProviderHelper.getLong(context, "push_settings", "absent", 7L));
        // Reading the file directly, without the provider, shows that the int was stored in it.
        assertEquals(5, SharedPrefsCache.getPrefsSingleProc(context, "push_settings", 0).getInt("count", 0));

        // getAll2 keeps each value's type: the Integer 5 and Boolean.TRUE.
        Map<String, ?> all = SettingsProviderHelper.getAll2(context, "push_settings");
        assertEquals(5, all.get("count"));
        assertEquals(Boolean.TRUE, all.get("on"));

        // Removing count leaves on in place, as the two checks below show.
        SettingsProviderHelper.remove(context, "push_settings", "count");
        assertFalse(SettingsProviderHelper.contains2(context, "push_settings", "count"));
        assertTrue(SettingsProviderHelper.contains2(context, "push_settings", "on"));
    }
}
