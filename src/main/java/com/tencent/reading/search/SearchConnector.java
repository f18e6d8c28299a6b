/*
 * Keeps one reusable socket to the search results host, so a results page can be fetched over a
 * connection that is already open. preConnect and scheduleDisconnect post connect and disconnect
 * to a private handler thread. openStream then writes a hand-built HTTP/1.1 GET and returns the
 * decoded body stream, or null. connect, sendRequest and disconnect synchronize on the instance,
 * and the request and response streams stay in fields until disconnect closes them.
 */
package com.tencent.reading.search;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.ChunkedInputStream;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpParser;

public class SearchConnector {

    /**
     * Bound to the handler thread's looper, so posted connect and disconnect work runs off the
     * caller's thread.
     */
    private Handler handler;
    private Socket socket;

    private SearchConnector() {
        final HandlerThread handlerThread = new HandlerThread("search-connect-thread");
        handlerThread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler below is
        // never built on null.
        Looper looper = handlerThread.getLooper();

        handler = new Handler(looper);
    }

    public static SearchConnector getInstance() {
        return Holder.INSTANCE;
    }

    public void preConnect() {
        handler.removeCallbacks(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    public boolean isPreConnectEnabled() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().enableSearchPreConnect();
    }

    private OutputStreamWriter outputWriter;
    private BufferedWriter writer;
    private GZIPInputStream gzipInput;
    private ChunkedInputStream chunkedInput;

    public synchronized InputStream sendRequest(final String keyword) {
        final String host = socket.getInetAddress() != null ? socket.getInetAddress().getHostName() : "";
        int pathStartIndex = TextUtils.isEmpty(host) ? -1 : keyword.indexOf(host);
        // No host, or a URL that does not contain it, gives null with nothing sent.
        if (pathStartIndex == -1) return null;

        final String urlPath = keyword.substring(pathStartIndex + host.length());
        try {
            outputWriter = new OutputStreamWriter(socket.getOutputStream());
            writer = new BufferedWriter(outputWriter);
            writer.write("GET " + urlPath + " HTTP/1.1\r\n");
            writer.write("Host: " + host + "\r\n");
            writer.write("Content-Type: application/x-www-form-urlencoded\r\n");
            writer.write("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9\r\n");
            writer.write("Accept-Language: zh-cn,zh;q=0.8,en-us;q=0.5,en;q=0.3\r\n");
            writer.write("Accept-Encoding: gzip,deflate\r\n");
            writer.write("\r\n");
            writer.flush();

            final InputStream inputStream = socket.getInputStream();

            if (inputStream != null) {
                String line = HttpParser.readLine(inputStream, "utf-8");

                // The body is read only after an exact 200 status line, compared
                // case-insensitively; any other status returns null.
                if (!"HTTP/1.1 200 OK".equalsIgnoreCase(line))
                    return null;

                Header[] headers = HttpParser.parseHeaders(inputStream, "utf-8");

                if (headers == null || headers.length == 0)
                    return null;
                for (int i = 0; i < headers.length; i++) {
                    String name = headers[i] != null ? headers[i].getName() : "";
                    String value = headers[i] != null ? headers[i].getValue() : "";
                }
            } else return null;

            // The body is decoded as chunked transfer coding and then as gzip. GZIPInputStream
            // reads the gzip header when it is constructed, so a body that is not gzip throws here
            // and the method returns null.
            chunkedInput = new ChunkedInputStream(inputStream);
            gzipInput = new GZIPInputStream(chunkedInput);
            return gzipInput;
        } catch (Exception e) {
        }
        return null;
    }

    public void scheduleDisconnect() {
        handler.removeCallbacks(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public synchronized void disconnect() {
        // When there is no socket, or it is already closed, nothing is done, and the stream fields
        // are left as they are.
        if (socket == null || socket.isClosed()) return;
        try {
            socket.close();
        } catch (Exception e) {
        } finally {
            // Runs even when socket.close threw, so the request writers and decoding streams are
            // still released.
            closeQuietly(writer);
            closeQuietly(outputWriter);
            closeQuietly(gzipInput);
            closeQuietly(chunkedInput);
        }
    }

    public String getSearchUrl() {
        // The debug address is used only when the debug-URL switch is on and the build is
        // debuggable. Both addresses end in "?" so that query parameters can be appended.
        if (AppManifest.getInstance().queryService(DebugHelperService.class).isEnableSearchDebugUrl()
                && DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            return "http://debug.search.example/page/tmp/kb_search_result?";
        }
        return "https://search.example/page/real/kb_search_result?";
    }

    public synchronized void connect() {
        // When the device is offline or the remote switch is off, this returns and leaves any
        // existing socket as it is.
        if (!NetStatusReceiver.isNetworkAvailable() || !isPreConnectEnabled()) return;

        String url = getSearchUrl();
        String host;
        try {
            URL netUrl = new URL(url);
            host = netUrl.getHost();
        } catch (Exception e) {
            host = "";
        }
        // The port follows the scheme: the https live address gives 443 and the http debug address
        // gives 80; a malformed URL leaves host empty and stops below.
        final int port = url.startsWith("https") ? 443 : 80;

        if (TextUtils.isEmpty(host)) return;

        if (socket != null) disconnect();

        try {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
            // The TLS handshake of an SSL socket happens here, when its session is read for the
            // host check; a socket whose certificate does not match the host is closed.
            // If connect fails, socket stays an unconnected instance, which openStream rejects.
            socket = port == 443 ? SSLSocketFactory.getDefault().createSocket() : new Socket();
            socket.connect(inetSocketAddress);
            if (socket instanceof SSLSocket && !HttpsURLConnection.getDefaultHostnameVerifier()
                    .verify(host, ((SSLSocket) socket).getSession())) {
                // A closed socket then fails openStream's isClosed check, so no request goes over
                // it.
                socket.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Caller's entry point: it returns null for an empty URL or when the socket is absent, closed
     * or never connected.
     */
    public InputStream openStream(String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        if (socket != null && !socket.isClosed() && socket.isConnected()) {
            return sendRequest(requestUrl);
        }
        return null;
    }

    /**
     * Holder idiom: the instance and its handler thread are created on the first getInstance call,
     * and class initialisation makes that happen once.
     */
    private static class Holder {
        public static SearchConnector INSTANCE = new SearchConnector();
    }
}
