/*
 * Runs a local HTTP server, points ApiConfig.apiHost at it, caches a cookie in the push
 * preferences and has PushReporter send notice 2, then inspects the request that arrives. The
 * server handler records the URI with the body and the Cookie header, and a latch lets the test
 * wait for that request from another thread.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushReporterTest {

    // Notice 2 (an account event of type 3) carries the cookie cached at sign-in in its Cookie
    // header, and not among its parameters (in its url, or in its body when the config puts
    // them there).
    @Test
    public void noticeTwoSendsTheCachedCookieOnlyInItsHeader() throws Exception {
        // seen[0] holds the request URI and body joined by a space and seen[1] holds the Cookie
        // header. The latch opens only after the handler has filled both.
        final String[] seen = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            seen[1] = exchange.getRequestHeaders().getFirst("Cookie");
            // A length of -1 sends a 200 response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            done.countDown();
        });
        server.start();
        // The real host is saved so the finally block can restore it for later tests.
        String apiHost = ApiConfig.apiHost;
        try {
            // The reading, watch-service and network set-up run first, and apiHost is overwritten
            // only after all three, so the notice goes to the local server.
            ReadingInitializer.init();
            AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
            NetworkInitializer.initNetwork();
            ApiConfig.apiHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // commit writes synchronously, so the cookie is in place before sendNotice runs.
            AppGlobals.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS)
                    .edit().putString("sp_cached_cookie", "uin=o4242").commit();

            PushReporter.getInstance().sendNotice(2);

            // The request goes out off the test thread, and up to 20 seconds are allowed before
            // the test fails.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals("uin=o4242", seen[1]);
            // The failure message is the full URI and body, so a failing run shows where the
            // cookie appeared.
            assertFalse(seen[0], seen[0].contains("o4242"));
        } finally {
            ApiConfig.apiHost = apiHost;
            server.stop(0);
        }
    }
}
