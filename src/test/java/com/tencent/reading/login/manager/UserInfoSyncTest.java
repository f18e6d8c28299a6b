/*
 * Runs an info upload against a local MockWebServer and checks that a success reply leads to a
 * stored sync time. The app's network stack is started and its news host pointed at the server
 * before the upload. The stored time is reset to zero first, so a later nonzero value can only
 * come from this upload. The reply is handled asynchronously, so the test keeps running the main
 * looper until the time appears.
 */
package com.tencent.reading.login.manager;

import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSyncTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        // networkType is a static field shared across tests; setting it back to 0 keeps the
        // connection state set up here from carrying into the next test.
        server.shutdown();
        NetStatusReceiver.networkType = 0;
    }

    // The server's success reply to an info upload, {"ret":"0"}, stores the upload's time, which
    // keeps the next upload for a day.
    @Test
    public void aSuccessfulUploadStoresItsTime() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":\"0\"}"));
        server.start();
        // The start steps that requests need (see FavorSyncHelperTest).
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        // Requests are resolved against this host, so the upload lands on the mock server, whose
        // recorded path is checked below.
        ApiConfig.newsHost = server.url("/").toString();
        assertTrue(NetStatusReceiver.refreshConnected());
        LoginPopManager.reset();
        assertEquals(0L, LoginPopManager.getLastSyncServer());

        UserInfoSync.reportUserInfo(new PhoneUserInfo());

        RecordedRequest sent = server.takeRequest(20, TimeUnit.SECONDS);
        assertNotNull(sent);
        assertTrue(sent.getPath(), sent.getPath().startsWith("/syncUserInfo"));
        // This allows up to 100 rounds of 50 ms, about five seconds in all. Each round runs
        // pending main looper tasks and gives other threads time to store the result.
        for (int i = 0; i < 100 && LoginPopManager.getLastSyncServer() == 0L; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(LoginPopManager.getLastSyncServer() > 0L);
    }
}
