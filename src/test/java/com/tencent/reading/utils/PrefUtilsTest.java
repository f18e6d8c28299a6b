/*
 * Checks that PrefUtils reads back an int and a boolean it has stored, and that an empty key or a
 * null context makes the getters return the default passed to them.
 */
package com.tencent.reading.utils;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilsTest {

    @Test
    public void storedValuesReadBackAndEmptyKeysGiveTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.putInt(context, "count", 7);
        PrefUtils.putBoolean(context, "flag", true);
        assertEquals(7, PrefUtils.getInt6(context, "count", 0));
        assertTrue(PrefUtils.getBoolean6(context, "flag", false));
        // The 9 written under the empty key is never read back: the later read of that key gives
        // the default, 3.
        PrefUtils.putInt(context, "", 9);
        assertEquals(3, PrefUtils.getInt6(context, "", 3));
        assertEquals(5, PrefUtils.getInt6(null, "count", 5));
    }
}
