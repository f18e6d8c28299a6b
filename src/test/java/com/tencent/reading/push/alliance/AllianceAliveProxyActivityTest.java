/*
 * Launches AllianceAliveProxyActivity with a from_sdk call intent. It polls HttpHelper2's list of
 * reported pulls until the caller's package is the newest entry, then advances the paused main
 * looper by 150 ms and checks that the activity has finished.
 */
package com.tencent.reading.push.alliance;

import android.content.Intent;
import android.os.Looper;

import com.tencent.alliance.alive.core.HttpHelper2;
import com.tencent.alliance.alive.pull.PullResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllianceAliveProxyActivityTest {

    // The alliance's invisible screen reports the caller's pull on the SDK's worker thread and
    // closes itself 150 ms after it was created.
    @Test
    public void theScreenReportsThePullAndClosesItself() throws Exception {
        Intent intent = new Intent("action.tencent.alliance_alive_activity")
                .putExtra("from_sdk", 1).putExtra("caller", "com.example.screen");
        AllianceAliveProxyActivity activity = Robolectric.buildActivity(AllianceAliveProxyActivity.class, intent)
                .create().get();

        // The report is made on another thread, so the test polls every 10 ms for up to 5 seconds
        // instead of asserting at once. On timeout, the assertion below fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (!hasReported("com.example.screen") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        assertTrue(hasReported("com.example.screen"));
        assertTrue(activity.isFinishing());
    }

    private static boolean hasReported(String caller) {
        List<PullResult> reported = HttpHelper2.getInstance().getReported();
        // Only the newest entry counts, so an older report of the same package cannot satisfy the
        // check.
        return !reported.isEmpty() && caller.equals(reported.get(reported.size() - 1).getPkgName());
    }
}
