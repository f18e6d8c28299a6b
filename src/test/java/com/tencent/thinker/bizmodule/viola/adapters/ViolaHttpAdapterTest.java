/*
 * Sends two GET requests through ViolaHttpAdapter to a loopback HTTP server that records each
 * request's Cookie header under its path, and checks that the session cookie goes only to the
 * app's API host. The server's handler runs on its own thread and reports through a shared map and
 * a latch, which the test thread waits on before it reads. The static ApiConfig.apiHost is pointed
 * at the server after the app's init, and it is put back in the finally block so later tests see
 * the original value.
 */
package com.tencent.thinker.bizmodule.viola.adapters;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.renews.network.utils.NetworkInfoUtils;
import com.tencent.viola.adapter.HttpRequset;
import com.tencent.viola.adapter.HttpResponse;
import com.tencent.viola.adapter.IHttpAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViolaHttpAdapterTest {

    // A script page's request to the app's API host carries the session cookie; one to any other
    // host goes without it.
    @Test
    public void theSessionCookieGoesOnlyToTheAppsApiHost() throws Exception {
        // The handler writes from the server's thread while the test thread reads after the latch,
        // so a concurrent map is used.
        final Map<String, String> cookies = new ConcurrentHashMap<>();
        // Set to two, one per request, so await returns true only after both handlers have
        // recorded their cookie.
        final CountDownLatch done = new CountDownLatch(2);
        // Port 0 lets the system pick a free port, which is read back later to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            // A ConcurrentHashMap rejects null values, so a request with no Cookie header is
            // stored as "none".
            cookies.put(exchange.getRequestURI().getPath(), cookie == null ? "none" : cookie);
            // A length of -1 tells the server the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            done.countDown();
        });
        server.start();
        // Kept so the finally block can restore the static host after the test changes it.
        String apiHost = ApiConfig.apiHost;
        try {
            ReadingInitializer.init();
            AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
            NetworkInitializer.initNetwork();
            int port = server.getAddress().getPort();
            // With this value, requests to localhost on the server's port count as requests to the
            // app's API host.
            ApiConfig.apiHost = "http://localhost:" + port + "/";

            // Both URLs reach the same server on the same port and differ only in the host name,
            // so any difference in the recorded cookies comes from the host name alone.
            send("http://localhost:" + port + "/own");
            send("http://127.0.0.1:" + port + "/other");

            // The listener in send does nothing, so the server side is the only place the requests
            // can be observed; the latch waits up to 20 seconds for both of them.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals(NetworkInfoUtils.getSessionId().trim(), cookies.get("/own"));
            assertEquals("none", cookies.get("/other"));
        } finally {
            ApiConfig.apiHost = apiHost;
            server.stop(0);
        }
    }

    /**
     * Builds a GET request for the URL and hands it to a new adapter with a listener whose
     * callbacks are all empty.
     */
    private static void send(String url) {
        HttpRequset request = new HttpRequset();
        request.url = url;
        request.method = "GET";
        new ViolaHttpAdapter().sendRequest(request, new IHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpFinish(HttpResponse response) {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }
        }, true);
    }
}
