/*
 * Opens a GET connection for downloads, chooses a direct, system-proxy or WAP-gateway route from
 * the current network settings, and handles 301/302 redirects and one WAP-content retry by calling
 * itself. Every URL attempted is appended to triedUrls, which is the caller's own list when one is
 * passed, and the redirect step uses it to avoid loops. A connection is left open only for a 200
 * or 206 response whose content type holds neither WAP types nor "text". Other responses return a
 * wrapper around a disconnected connection, and an exception returns null.
 */
package com.tencent.thinker.framework.base.download.filedownload.connection;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.debug.DebugConnectionUtils;
import com.tencent.renews.network.http.debug.DebugConnectionUtils.ConnectionWrapper;
import com.tencent.renews.network.http.net.NetworkProxyUtil;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public class HttpConnectionHelper {
    /**
     * 获取http连接
     *
     * @param url                     url
     * @param doInput                 doInput参数
     * @param allowUserInteraction    allowUserInteraction参数
     * @param connectTimeout          connectTimeout参数
     * @param readTimeout             readTimeout参数
     * @param range                   range，可以为null
     * @param isRetryOnWap            是否重试wap
     * @param requestedUrls           已请求的url列表
     * @return DebugConnectionUtils.ConnectionWrapper，出错时为null
     */
    public static ConnectionWrapper getHttpConnection(String url, boolean doInput, boolean allowUserInteraction,
                                                       int connectTimeout, int readTimeout, String range, boolean isRetryOnWap, ArrayList<String> requestedUrls) {
        // The url is added before any network work, so recursive calls share one growing list; a
        // WAP retry of the same url appends it a second time.
        ArrayList triedUrls = requestedUrls;
        if (triedUrls == null) {
            triedUrls = new ArrayList();
        }
        triedUrls.add(url);
        HttpURLConnection connection = null;
        try {
            LogUploader.logInfo("DownloadConnectionHelper", new StringBuilder()
                    .append("获取http连接  getHttpConnection() url=").append(url).append(" range=")
                    .append(range == null ? "null" : range).toString());
            URL requestUrl;
            // A non-empty proxy address selects a proxied route, split below into system proxy and
            // WAP gateway.
            String proxy = NetworkProxyUtil.getProxyAddress(AppGlobals.getApplication());
            if ((proxy != null) && (proxy.length() > 0)) {
                String host;
                if (!NetworkProxyUtil.isWapProxy(AppGlobals.getApplication())) {
                    requestUrl = new URL(url);
                    Proxy systemProxy = NetworkProxyUtil.getSystemProxy(AppGlobals.getApplication());
                    // Falls back to a direct connection when no system Proxy object is available.
                    connection = (HttpURLConnection) (systemProxy != null ? requestUrl.openConnection(systemProxy) : requestUrl.openConnection());
                } else {
                    // host part of the url after "http://"
                    int start = url.indexOf("://") + 3;
                    int end = url.indexOf('/', start);
                    if (end < 0)
                        host = url.substring(start);
                    else
                        host = url.substring(start, end);
                    requestUrl = new URL(url);
                    // The request URL stays unchanged, the connection goes through the gateway
                    // proxy, and X-Online-Host carries the host parsed above.
                    connection = (HttpURLConnection) requestUrl.openConnection(NetStatusReceiver.getProxy());
                    connection.setRequestProperty("X-Online-Host", host);
                    LogUploader.logInfo("DownloadConnectionHelper", new StringBuilder()
                            .append("[getHttpConnection] HasProxy. OriUrl = ").append(url).append(". ProxyUrl = ").append(requestUrl.toString()).toString());
                }
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
            }
            // On a path without a redirect, this same wrapper is what the method returns, whether
            // its connection is still open or not.
            ConnectionWrapper connectionWrapper = new ConnectionWrapper(connection);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // Redirects are followed by hand below, so each hop goes through the proxy choice and
            // the loop check again.
            connection.setInstanceFollowRedirects(false);
            connection.setDoInput(doInput);
            connection.setAllowUserInteraction(allowUserInteraction);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Range is passed on unchanged to redirect and WAP retries, so a resumed download
            // keeps its offset on every hop.
            if (range != null)
                connection.setRequestProperty("Range", range);
            // The request is sent here; every setting above must come first, because
            // HttpURLConnection rejects request changes once connected.
            int responseCode = DebugConnectionUtils.getResponseCode(connectionWrapper);
            LogUploader.logInfo("DownloadConnectionHelper", "获取了Http连接 响应code=" + responseCode);
            // The redirect call passes isRetryOnWap as false, so a redirected request never makes
            // a WAP retry. With no Location header, or one already tried, the wrapper of a
            // disconnected connection is returned.
            if ((responseCode == 302) || (responseCode == 301)) {
                String location = connection.getHeaderField("Location");
                disconnectQuietly(connection);
                if (location != null && !triedUrls.contains(location)) {
                    return getHttpConnection(location, doInput, allowUserInteraction, connectTimeout, readTimeout, range, false, triedUrls);
                }
                return connectionWrapper;
            }
            if ((responseCode == 200) || (responseCode == 206)) {
                // Lowercased with Locale.US so the substring checks match whatever the server's
                // casing and the device locale; a missing content type becomes empty and counts as
                // non-text.
                String contentType = connection.getContentType();
                if (contentType == null) {
                    contentType = "";
                } else {
                    contentType = contentType.toLowerCase(Locale.US);
                }
                boolean isWapContent = (contentType.indexOf("text/vnd.wap.wml") != -1) || (contentType.indexOf("application/vnd.wap.wmlc") != -1);
                // The retry repeats the same url with isRetryOnWap false, so at most one WAP retry
                // happens per call chain.
                if ((isWapContent) && (isRetryOnWap)) {
                    disconnectQuietly(connection);
                    return getHttpConnection(url, doInput, allowUserInteraction, connectTimeout, readTimeout, range, false, triedUrls);
                }
                if ((!isWapContent) && (contentType.indexOf("text") == -1)) {
                    return connectionWrapper;
                }
            }
            // Reached for other status codes, text content, or WAP content when no retry is
            // allowed; the caller gets a wrapper whose connection is already closed.
            disconnectQuietly(connection);
            return connectionWrapper;
        } catch (Exception x) {
            x.printStackTrace();
            disconnectQuietly(connection);
            LogUploader.logInfo("DownloadConnectionHelper", "获取Http连接出错 错误：" + x);
        }
        return null;
    }

    /**
     * Swallows errors from disconnect so cleanup never replaces the method's own result.
     */
    private static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
