/*
 * Opens a socket to the search host ahead of time on a dedicated background thread, so that a
 * later search can reuse it by writing a raw HTTP GET and reading back the decoded response body.
 * connect, close and requestSearchStream are synchronized on the singleton and share the socket
 * and stream fields. A new connect or close therefore replaces or shuts down whatever an earlier
 * request opened. preConnectAsync is meant to run before openSearchStream, which returns null
 * whenever no open, connected socket is present.
 */
package com.tencent.reading.search;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.debughelper.DebugModeUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.ChunkedInputStream;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpParser;

public class SearchPreConnector {

    /**
     * Bound to the looper of the thread started in the constructor, so posted connect and close
     * tasks run off the caller's thread.
     */
    private Handler handler;//单线程执行

    private Socket socket;

    private BufferedWriter writer;
    private OutputStreamWriter streamWriter;
    private ChunkedInputStream chunkedStream;
    private GZIPInputStream gzipStream;

    /**
     * The only instance comes from SingletonHolder, so this thread is started once, on the first
     * getInstance call.
     */
    private SearchPreConnector() {
        HandlerThread handlerThread = new HandlerThread("search-connect-thread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);
    }

    public static SearchPreConnector getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reads the switch from the remote config service on every call, so a change applies at the
     * next connect.
     */
    public boolean isPreConnectEnabled() {
        INewsRemoteConfigHelper newsRemoteConfigHelper = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) newsRemoteConfigHelper.getConfig();
        return remoteConfigV2.enableSearchPreConnect();
    }

    /**
     * The plain-http address is returned only when both the search debug flag and debug mode are
     * on; otherwise the https address is returned.
     */
    public String getSearchUrl() {
        if (DebugHelper.getInstance().isEnableSearchDebugUrl() && DebugModeUtil.isDebugMode()) {
            return "http://localso.sparta.search.example/page/tmp/kb_search_result?";
        } else {
            return "https://so.search.example/page/real/kb_search_result?";
        }
    }

    /**
     * Returns at once; connect runs later on the background thread and re-checks network and
     * config itself.
     */
    public void preConnectAsync() {
        handler.removeCallbacks(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    /**
     * 在子线程中进行网络连接
     */
    public synchronized void connect() {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            //无网络
            return;
        }
        if (!isPreConnectEnabled()) {
            return;
        }
        String searchUrl = getSearchUrl();
        String host = "";
        try {
            URL url = new URL(searchUrl);
            host = url.getHost();
        } catch (Exception e) {
            //不处理
        }
        // The port follows the scheme prefix: the https address gives 443 and a TLS socket, while
        // the http debug address gives 80 and a plain socket.
        int port = 80;
        if (searchUrl.startsWith("https")) {
            port = 443;
        }
        // The host stays empty when URL parsing failed.
        if(TextUtils.isEmpty(host)){
            return;
        }
        // An earlier socket and its streams are closed before being replaced, so only one
        // connection is held at a time.
        if (socket != null) {
            close();
        }
        try {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
            if (port == 443) {
                socket = SSLSocketFactory.getDefault().createSocket();
            } else {
                socket = new Socket();
            }
            // Any failure here, including the TLS handshake triggered by getSession, is swallowed.
            // The field then holds an unconnected socket, which openSearchStream's isConnected
            // check turns away.
            socket.connect(inetSocketAddress);
            // A TLS socket whose certificate does not match the host is closed, so it is never used.
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                SSLSession session = sslSocket.getSession();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
                    sslSocket.close();
                }
            }
        } catch (Exception e) {
            //不处理
        }
    }

    /**
     * Ignores null and swallows failures, so one failing stream does not stop close from closing
     * the rest.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            //不处理
        }
    }

    /**
     * Posts to the same thread as preConnectAsync, so the close runs after any connect already
     * queued.
     */
    public void closeAsync() {
        handler.removeCallbacks(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    /**
     * 关闭连接
     */
    public synchronized void close() {
        // The streams are closed in finally, so they are released even if socket.close throws.
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (Exception e) {
                //不处理
            } finally {
                closeQuietly(writer);
                closeQuietly(streamWriter);
                closeQuietly(gzipStream);
                closeQuietly(chunkedStream);
            }
        }
    }

    /**
     * 使用预连接的Socket直接打开搜索结果的输入流
     *
     * @param searchUrl 搜索的url
     * @return 响应的输入流，无法使用预连接时返回null
     */
    public InputStream openSearchStream(String searchUrl) {
        if(TextUtils.isEmpty(searchUrl)){
            return null;
        }
        if (socket != null && !socket.isClosed() && socket.isConnected()) {
            return requestSearchStream(searchUrl);
        } else {
            return null;
        }

    }

    /**
     * Expects a non-null socket, which openSearchStream checks first; any I/O or parse failure
     * yields null.
     */
    public synchronized InputStream requestSearchStream(String searchUrl) {
        String host = "";
        if (socket.getInetAddress() != null) {
            host = socket.getInetAddress().getHostName();
        }
        int hostIndex = TextUtils.isEmpty(host) ? -1 : searchUrl.indexOf(host);
        if (hostIndex == -1) {
            return null;
        }
        String path = searchUrl.substring(hostIndex + host.length());
        try {
            streamWriter = new OutputStreamWriter(socket.getOutputStream());
            writer = new BufferedWriter(streamWriter);
            writer.write("GET " + path + " HTTP/1.1\r\n");
            writer.write("Host: " + host + "\r\n");
            writer.write("Content-Type: application/x-www-form-urlencoded\r\n");
            writer.write("Accept: text/html,application/xhtml+xml,application/xml;q=0.9," +
                    "image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9\r\n");
            writer.write("Accept-Language: zh-cn,zh;q=0.8,en-us;q=0.5,en;q=0.3\r\n");
            writer.write("Accept-Encoding: gzip,deflate\r\n");
            // The blank line ends the request headers; the flush sends the whole request before
            // the response is read.
            writer.write("\r\n");
            writer.flush();

            InputStream inputStream = socket.getInputStream();
            if (inputStream != null) {
                String first = HttpParser.readLine(inputStream, "utf-8");
                // Only an exact HTTP/1.1 200 status line, ignoring case, is accepted; any other
                // status returns null.
                if (!"HTTP/1.1 200 OK".equalsIgnoreCase(first)) {
                    return null;
                }
                Header[] parseHeaders = HttpParser.parseHeaders(inputStream, "utf-8");
                if (parseHeaders == null || parseHeaders.length == 0) {
                    return null;
                }
                for (int i = 0; i < parseHeaders.length; i++) {
                    String key = parseHeaders[i] == null ? "" : parseHeaders[i].getName();
                    String value = parseHeaders[i] == null ? "" : parseHeaders[i].getValue();
                }
                // The body is always decoded as chunked and then gzip, whatever the headers say;
                // both streams are kept in fields so that close releases them.
                chunkedStream = new ChunkedInputStream(inputStream);
                gzipStream = new GZIPInputStream(chunkedStream);
                return gzipStream;
            }
        } catch (Exception e) {
            //不处理
        }
        return null;
    }

    /**
     * Creation of the instance, and of its thread, is deferred until getInstance first loads this
     * holder class.
     */
    private static class SingletonHolder {
        public static SearchPreConnector instance = new SearchPreConnector();
    }
}
