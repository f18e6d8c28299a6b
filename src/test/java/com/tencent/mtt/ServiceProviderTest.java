/*
 * Drives the push-side provider directly: a query on its check path must queue message 2 on its
 * handler, and message 3 ticks update a preference counter that is reset at most once a day. The
 * test reads and seeds that counter through PrefsHelper and clears each message it provokes from
 * the handler.
 */
package com.tencent.mtt;

import android.net.Uri;
import android.os.Message;

import com.tencent.mtt.params.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {

    @Test
    public void checkQuerySchedulesAPullUpAndTheAliveCountIsResetOnlyOnceADay() {
        // Built with new rather than through Robolectric's provider setup; the test reaches the
        // handler field and handleMessage directly.
        ServiceProvider provider = new ServiceProvider();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertFalse(provider.handler.hasMessages(2));
        // The authority is the package name followed by .ServiceProvider, and the path is check.
        provider.query(Uri.parse("content://" + pkg + ".ServiceProvider/check"), null, null, null, null);
        assertTrue(provider.handler.hasMessages(2));
        // Removed so the queued pull-up cannot run later, during the tick checks.
        provider.handler.removeMessages(2);

        PrefsHelper prefs = PrefsHelper.getInstance();
        // No save has been recorded today, so the first tick takes the reset path: 5 becomes 0,
        // and then the tick adds 1.
        prefs.putInt("key_livetime_push_process_counts", 5);
        Message tick = Message.obtain();
        tick.what = 3;
        // First tick of the day: yesterday's count is reset, then this tick counts.
        provider.handleMessage(tick);
        assertTrue(prefs.isSavedToday("key_livetime_push_process_counts"));
        assertEquals(1, prefs.getInt2("key_livetime_push_process_counts", 0));
        // A second tick the same day neither resets nor counts (less than 59 s passed).
        provider.handleMessage(tick);
        assertEquals(1, prefs.getInt2("key_livetime_push_process_counts", 0));
        // Clears any message 3 still on the handler after the two ticks.
        provider.handler.removeMessages(3);
    }
}
