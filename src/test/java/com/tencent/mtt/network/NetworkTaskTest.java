/*
 * Runs NetworkTask requests against a local HttpServer and checks which listener callbacks arrive.
 * The run helper builds a task, releases it twice, waits for the first callback, then pauses so
 * that a duplicate callback would also be recorded. Each test compares the recorded list as a
 * string, so an extra or a missing callback changes the result. The tests cover a plain success, a
 * bodiless answer marked gzip, and a port that refuses connections.
 */
package com.tencent.mtt.network;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkTaskTest {

    /**
     * Returns the callbacks in arrival order as "ok:<status>" or "error:<code>". The list is
     * copy-on-write because the callbacks may come on another thread.
     */
    private static List<String> run(String url, byte method) throws Exception {
        final List<String> results = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        NetworkTask task = new NetworkTask(url, method, new NetworkTask.RequestListener2() {
            @Override
            public void onSuccess(HttpCall request, NetworkResponse response) {
                results.add("ok:" + response.getStatusCode());
                done.countDown();
            }

            @Override
            public void onError(HttpCall request, int errorNo) {
                results.add("error:" + errorNo);
                done.countDown();
            }
        });
        // Release is called twice on purpose. The first test expects one server hit and one
        // callback, so a second release must not start the request again.
        task.release();
        task.release();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The latch opens on the first callback only. The pause gives a second callback time to
        // reach the list before the list is returned.
        Thread.sleep(300);
        return results;
    }

    @Test
    public void aReleasedTaskRunsOnceAndAnswersItsListener() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port, which the tests read back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "hello".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            assertEquals("[ok:200]", run("http://127.0.0.1:" + server.getAddress().getPort() + "/a", (byte) 0).toString());
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aHeadAnswerMarkedGzipSucceeds() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // A length of -1 sends the headers with no body, so the gzip header comes with an
            // empty answer.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("[ok:200]", run("http://127.0.0.1:" + server.getAddress().getPort() + "/a", (byte) 2).toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRefusedConnectionEndsInOneSocketError() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port that nothing listens on, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        assertEquals("[error:4]", run("http://127.0.0.1:" + port + "/a", (byte) 0).toString());
    }
}
