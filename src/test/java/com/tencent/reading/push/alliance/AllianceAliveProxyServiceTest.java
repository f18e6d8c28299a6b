/*
 * Builds and starts AllianceAliveProxyService with a from_sdk call intent. The test then
 * alternates sleeping and draining the main looper until the service has stopped itself, and
 * checks that the last reported pull names the caller with status 0.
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllianceAliveProxyServiceTest {

    // A start of the alliance service reports the caller's pull on the SDK's worker thread, then
    // the service stops itself on the main thread.
    @Test
    public void aStartReportsThePullAndThenStopsTheService() throws Exception {
        Intent intent = new Intent("action.tencent.alliance_alive_service")
                .putExtra("from_sdk", 1).putExtra("caller", "com.example.waker");
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1.
        AllianceAliveProxyService service = Robolectric.buildService(AllianceAliveProxyService.class, intent)
                .create().startCommand(0, 1).get();

        long deadline = System.currentTimeMillis() + 5000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            // The service stops itself on the main thread, which Robolectric holds paused, so the
            // stop can run only when the looper is drained here. Without this line, the loop would
            // wait the full 5 seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(shadowOf(service).isStoppedBySelf());
        List<PullResult> reported = HttpHelper2.getInstance().getReported();
        PullResult last = reported.get(reported.size() - 1);
        assertEquals("com.example.waker 0", last.getPkgName() + " " + last.getStatus());
    }
}
