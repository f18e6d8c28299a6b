/*
 * Opens an HTTP GET connection for a file download, going direct, through a system proxy, or
 * through a WAP proxy depending on the current network, then sets headers, timeouts and an
 * optional Range. getHttpConnection2 reads the response code and follows 301/302 redirects by
 * calling itself with the Location value, sharing the alTried list across calls to stop loops. A
 * WML response on the first attempt triggers one retry of the same URL. Non-text 200/206 responses
 * are returned with the connection still open; other responses return a wrapper whose connection
 * is already disconnected, and an exception returns null.
 */
package com.tencent.thinker.framework.base.download.filedownload.connection;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.debug.HttpDebugUtil;
import com.tencent.renews.network.http.util.NetworkChecker;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 获取http连接类
 */
public class DownloadConnectionHelper {
    //文件下载
    /**
     * 获取http连接
     *
     * @param bChecksum 是否允许读取输入(setDoInput)
     */
    public static HttpDebugUtil.ConnectionWrapper getHttpConnection2(String url, boolean bChecksum,
                                                                     boolean allowUserInt, int connectTimeout, int readTimeout,
                                                                     String range, boolean firstTry, ArrayList<String> alTried) {
        HttpDebugUtil.ConnectionWrapper connWrapper = null;
        // Callers may pass null on the first call; recursive calls pass the same list, so every
        // URL in one redirect chain accumulates here.
        if (alTried == null) {
            alTried = new ArrayList();
        }
        // The URL is recorded before connecting so that a redirect pointing back to it is caught
        // as already tried.
        alTried.add(url);
        HttpURLConnection conn = null;
        try {
            UploadLogManager.info("DownloadConnectionHelper", "获取http连接  getHttpConnection() url=" + url + " range=" + (range == null ? "null" : range));
            String ip = NetworkChecker.getProxyAddress(AppGlobals.getApplication());
            if (null != ip && ip.length() > 0) {
                //需特殊处理的代理网络：通过代理连接并设置X-Online-Host
                if (NetworkChecker.isWapNetwork(AppGlobals.getApplication())) {
                    String oriCat = "";
                    int hostStart = url.indexOf("://");
                    hostStart = hostStart < 0 ? 7 : hostStart + 3;
                    int pathIndex = url.indexOf('/', hostStart);
                    // With no slash after the host, the host runs to the end of the URL.
                    if (pathIndex < 0) {
                        oriCat = url.substring(hostStart);
                    } else {
                        oriCat = url.substring(hostStart, pathIndex);
                    }
                    URL myURL = new URL(url);
                    conn = (HttpURLConnection) myURL.openConnection(NetStatusReceiver.getProxy());
                    conn.setRequestProperty("X-Online-Host", oriCat);
                    UploadLogManager.info("DownloadConnectionHelper", "[getHttpConnection] HasProxy. OriUrl = " + url + ". ProxyUrl = " + myURL.toString());
                } else {
                    URL myURL = new URL(url);
                    // On a proxied network that is not WAP, the system proxy is used if one is
                    // available, otherwise a direct connection.
                    Proxy tmpPro = NetworkChecker.getProxy(AppGlobals.getApplication());
                    if (tmpPro != null) {
                        conn = (HttpURLConnection) myURL.openConnection(tmpPro);
                    } else {
                        conn = (HttpURLConnection) myURL.openConnection();
                    }
                }
            } else {
                conn = (HttpURLConnection) (new URL(url)).openConnection();
            }
            // The same wrapper object is returned in every non-null outcome, even after its
            // connection has been disconnected.
            connWrapper = new HttpDebugUtil.ConnectionWrapper(conn);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // Automatic redirects are disabled so that 301/302 reach the switch below and are
            // followed by hand with loop detection through alTried.
            conn.setInstanceFollowRedirects(false);
            if (bChecksum) {
                conn.setDoInput(true);
            } else {
                conn.setDoInput(false);
            }
            conn.setAllowUserInteraction(allowUserInt);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            if (range != null) {
                conn.setRequestProperty("Range", range);
            }
            // Reading the response code sends the request, so all request setup above must come
            // before this call.
            int code = HttpDebugUtil.getResponseCode(connWrapper);
            UploadLogManager.info("DownloadConnectionHelper", "获取了Http连接 响应code=" + code);
            switch (code) {
                case HttpURLConnection.HTTP_MOVED_PERM: //301
                case HttpURLConnection.HTTP_MOVED_TEMP: //302
                    String path = conn.getHeaderField("Location");
                    disconnectQuietly(conn);
                    conn = null;
                    // With no Location header, or a Location already tried, the returned wrapper
                    // holds an already disconnected connection.
                    if (path == null || alTried.contains(path)) {
                        return connWrapper;
                    }
                    // firstTry is false on the followed URL, so a WML page reached through a
                    // redirect is not retried; Range and timeouts carry over.
                    return getHttpConnection2(path, bChecksum, allowUserInt,
                            connectTimeout, readTimeout, range,
                            false, alTried);
                case HttpURLConnection.HTTP_OK: // 200
                case 206: // partial file
                    String headType = conn.getContentType();

                    boolean bWML = false;
                    if (headType == null) {
                        headType = "";
                    }
                    headType = headType.toLowerCase(Locale.US);
                    if (headType.indexOf("text/vnd.wap.wml") != -1 ||
                            headType.indexOf("application/vnd.wap.wmlc") != -1) {
                        bWML = true;
                    }
                    // A WML page on the first attempt retries the same URL once; on that retry
                    // firstTry is false, so WML falls through to the disconnect below.
                    if (bWML && firstTry) {
                        disconnectQuietly(conn);
                        conn = null;
                        return getHttpConnection2(url, bChecksum, allowUserInt, connectTimeout,
                                readTimeout, range, false, alTried);
                    }

                    // A null Content-Type became "" and counts as non-text. For example
                    // "application/octet-stream" is returned open, while "text/html" is
                    // disconnected.
                    if (headType.indexOf("text") == -1 && !bWML) {
                        return connWrapper;
                    }
                    break;
                default:
                    break;
            }
            // Text bodies, WML after a retry and any other code such as 404 end here.
            disconnectQuietly(conn);
            conn = null;
            return connWrapper;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Unlike the paths above, a failure returns null instead of the wrapper.
            disconnectQuietly(conn);
            conn = null;
            UploadLogManager.info("DownloadConnectionHelper", "获取Http连接出错 错误：" + ex);
        }
        return null;
    }

    /**
     * Errors from disconnect are printed rather than thrown, so this cleanup can run inside the
     * catch block without raising a new exception.
     */
    private static void disconnectQuietly(HttpURLConnection connection) {
        if (null != connection) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
