/*
 * Writes and reads a string through PandoraPrefs under a plain Application, so the app's own
 * start-up code does not run.
 */
package com.tencent.reading.system.injector;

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
public class SharedPreferencesProviderTest {

    @Test
    public void identifiersStoredThroughTheProviderReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The key starts unset in a fresh test environment.
        assertFalse(PandoraPrefs.hasValue(context, "model"));
        PandoraPrefs.insertString(context, "model", "Pixel");
        assertTrue(PandoraPrefs.hasValue(context, "model"));
        assertEquals("Pixel", PandoraPrefs.queryValue(context, "model"));
        // A key that was never written reads back as null.
        assertEquals(null, PandoraPrefs.queryValue(context, "sn_number"));
    }
}
