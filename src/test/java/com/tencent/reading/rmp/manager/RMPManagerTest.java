/*
 * Starts a one-shot HTTP server on loopback, points the WUP client at it through the wup.server
 * system property, and triggers the RMP service's home-header-style request. The server thread
 * reads the headers up to the blank line, takes Content-Length body bytes, signals the latch and
 * answers 500. The test then decodes the captured body as a UniPacket and checks the request
 * fields. tearDown clears the property so later tests do not post to a closed port.
 */
package com.tencent.reading.rmp.manager;

import android.app.Application;

import com.taf.UniPacket;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.rmp.IRmpService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import MTT.GetOperateInfoBatchReq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RMPManagerTest {

    @After
    public void tearDown() {
        System.clearProperty("wup.server");
    }

    /**
     * The start (InitManager) asks the registered RMP service for the home header style: it posts
     * the operate-proxy WUP request for the header's source type 100414 to the WUP server.
     */
    @Test
    public void startsHomeHeaderStyleRequestToTheWupServer() throws Exception {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, and the backlog of 1 is enough for the single
        // expected connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final AtomicReference<byte[]> got = new AtomicReference<>();
        // The latch hands the body from the server thread to the test; the await below also makes
        // the value set in got visible to it.
        final CountDownLatch received = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    int length = 0;
                    String line;
                    // readLine returns an empty string at the blank line that ends the headers,
                    // and also at end of stream, so the loop cannot spin forever.
                    while (!(line = readLine(in)).isEmpty()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // "content-length:" is 15 characters, so "Content-Length: 120" yields
                            // 120; the line is lower-cased first because header names are
                            // case-insensitive.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    // Without a Content-Length header the length stays 0 and the captured body is
                    // empty, so the decode below fails.
                    byte[] request = new byte[length];
                    in.readFully(request);
                    got.set(request);
                    // The latch is released before the reply is written, so the test goes on even
                    // if the client has already dropped the connection.
                    received.countDown();
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 500 X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception ignored) {
                    // the test sees the missing request
                }
            }
        }).start();
        // The property is set only after the listener thread has started and before the request is
        // sent.
        System.setProperty("wup.server", "http://127.0.0.1:" + server.getLocalPort());

        AppManifest.getInstance().queryService(IRmpService.class).sendRmpHomeHeaderStyleRequest();

        // Fails after 10 s if no request with a full body arrived.
        assertTrue(received.await(10, TimeUnit.SECONDS));
        server.close();
        UniPacket packet = new UniPacket();
        packet.decode(got.get());
        GetOperateInfoBatchReq req = (GetOperateInfoBatchReq) packet.get("req");
        assertEquals(1, req.reqItems.size());
        assertEquals(100414, req.reqItems.get(0).sourceType);
        assertEquals(2, req.userInfo.browserThemeType);
    }

    /**
     * Reads one byte at a time up to LF or end of stream and drops every CR, so "Host: x\r\n"
     * becomes "Host: x". Reading byte by byte never pulls body bytes past the headers, which
     * readFully still needs.
     */
    private static String readLine(InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("US-ASCII");
    }
}
