/*
 * Checks that a failed re-download of a cached web resource leaves the old cache file as it was.
 * The test writes "good" into a temporary file and starts a one-shot local HTTP server on a
 * background thread. It then asks doDownloadResRequest to fetch into that file's path while the
 * server declares a 100-byte body but sends only 10 bytes. The test expects a false result, the
 * original contents, and no ".tmp" file beside the cache.
 */
package com.tencent.reading.webview.utils;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewCacheFileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void brokenRedownloadKeepsTheCachedFile() throws Exception {
        File cached = folder.newFile("page.js");
        Files.write(cached.toPath(), "good".getBytes(StandardCharsets.UTF_8));
        // The server promises 100 bytes, sends 10 and closes the connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    // Reads request lines up to the blank line that ends the headers, or to end of
                    // stream, so the response is only written after the client has sent its
                    // request.
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                    }
                    OutputStream out = socket.getOutputStream();
                    // Only 10 body bytes follow a declared length of 100, and the
                    // try-with-resources then closes the socket, so the client's body stream ends
                    // early.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n0123456789".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        thread.start();
        boolean saved = WebViewCacheFileUtil.doDownloadResRequest("http://127.0.0.1:" + server.getLocalPort() + "/page.js", cached.getPath());
        // The timeout keeps the test from hanging if no client connects; closing the server
        // afterwards makes a still-blocked accept throw, which the thread swallows.
        thread.join(5000);
        server.close();

        assertFalse(saved);
        assertEquals("good", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(cached.getPath() + ".tmp").exists());
    }
}
