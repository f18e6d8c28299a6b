/*
 * Sends WUP requests through WUPTaskProxy to a one-shot HTTP server on the loopback interface and
 * checks what reaches the callbacks. On a good answer the success callback gets the decoded
 * response, and the posted body must itself decode as a UniPacket. An HTTP 500 and a refused
 * connection both end in the fail callback. The network-detect callback reports whether a server
 * answered: true for the 500, false for the closed port.
 */
package com.tencent.common.wup;

import android.app.Application;

import com.taf.UniPacket;
import com.tencent.mtt.base.wup.EncodedWupRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WUPTaskProxyTest {

    @org.junit.Before
    public void setUp() {
        // As the app's start does: the WUP task reads its proxy setting through the app context.
        com.tencent.mtt.ContextHolder.initAppContext(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Answers one HTTP request with {@code status} and {@code body}; keeps the request body. */
    private static ServerSocket serveOnce(final int status, final byte[] body, final AtomicReference<byte[]> got)
            throws Exception {
        // Port 0 takes a free port and the backlog of 1 fits the single expected connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    int length = 0;
                    String line;
                    // Header lines are read up to the blank line that ends them; 15 is the length
                    // of "content-length:". Without that header the body is taken as empty.
                    while (!(line = readLine(in)).isEmpty()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] request = new byte[length];
                    // readFully blocks until the whole declared body has arrived, so got holds the
                    // complete request before the answer is written.
                    in.readFully(request);
                    got.set(request);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                    // the test sees the missing answer
                }
            }
        }).start();
        return server;
    }

    private static String readLine(InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // Stops at a newline or end of stream and drops carriage returns. At end of stream the
        // result is empty, which also ends the header loop.
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("US-ASCII");
    }

    /**
     * Records whichever callback fires. The latch's countDown and await make the fields written on
     * the callback thread visible to the test thread after await returns.
     */
    private static final class Outcome implements IWUPRequestCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        WUPResponseBase response;
        boolean failed;

        @Override
        public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
            this.response = response;
            done.countDown();
        }

        @Override
        public void onWUPTaskFail(WUPRequestBase request) {
            failed = true;
            done.countDown();
        }
    }

    @Test
    public void encodedRequestIsPostedAndTheAnswerDecoded() throws Exception {
        UniPacket answer = new UniPacket();
        answer.setServantName("proxyip");
        answer.setFuncName("getIPListByRouter");
        // Return code 0 under the empty key, and the payload under "rsp".
        answer.put("", 0);
        answer.put("rsp", "iplist");
        AtomicReference<byte[]> got = new AtomicReference<>();
        ServerSocket server = serveOnce(200, answer.encode(), got);

        Outcome outcome = new Outcome();
        EncodedWupRequest request = new EncodedWupRequest("proxyip", "getIPListByRouter", outcome);
        request.encodeRequest("req", "IPListReq", new byte[]{1, 2, 3});
        request.setUrl("http://127.0.0.1:" + server.getLocalPort());
        // send returning true only means the request was accepted; the outcome arrives later
        // through the callback.
        assertTrue(WUPTaskProxy.send(request));

        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        server.close();
        assertFalse(outcome.failed);
        assertEquals(Integer.valueOf(0), outcome.response.getReturnCode());
        assertEquals("iplist", outcome.response.get("rsp"));
        assertNotNull(got.get());
        // decode throws if the posted body is not a valid UniPacket, failing the test.
        new UniPacket().decode(got.get());
    }

    @Test
    public void serverErrorReachesTheFailCallback() throws Exception {
        ServerSocket server = serveOnce(500, new byte[0], new AtomicReference<byte[]>());
        Outcome outcome = new Outcome();
        EncodedWupRequest request = new EncodedWupRequest("proxyip", "getIPListByRouter", outcome);
        request.encodeRequest("req", "IPListReq", new byte[]{1});
        request.setUrl("http://127.0.0.1:" + server.getLocalPort());
        final List<Boolean> reached = new ArrayList<>();
        request.setNetworkDetectCallback(new INetworkDetectCallback() {
            @Override
            public void onDetectResult(WUPRequestBase r, boolean detectResult) {
                reached.add(detectResult);
            }
        });
        WUPTaskProxy.send(request);

        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        server.close();
        assertTrue(outcome.failed);
        assertNull(outcome.response);
        // The HTTP status becomes the request's error code.
        assertEquals(500, request.getErrorCode());
        // The server answered, so the network-detect callback hears that it was reached.
        assertEquals("[true]", reached.toString());

        // With nothing listening the request fails without an answer: not reached.
        int closedPort = server.getLocalPort();
        Outcome unreachable = new Outcome();
        EncodedWupRequest lost = new EncodedWupRequest("proxyip", "getIPListByRouter", unreachable);
        lost.encodeRequest("req", "IPListReq", new byte[]{1});
        // The server was closed above, so nothing listens on this port and the connection is
        // refused.
        lost.setUrl("http://127.0.0.1:" + closedPort);
        final List<Boolean> lostReached = new ArrayList<>();
        lost.setNetworkDetectCallback(new INetworkDetectCallback() {
            @Override
            public void onDetectResult(WUPRequestBase r, boolean detectResult) {
                lostReached.add(detectResult);
            }
        });
        WUPTaskProxy.send(lost);
        assertTrue(unreachable.done.await(10, TimeUnit.SECONDS));
        assertTrue(unreachable.failed);
        assertEquals("[false]", lostReached.toString());
    }
}
