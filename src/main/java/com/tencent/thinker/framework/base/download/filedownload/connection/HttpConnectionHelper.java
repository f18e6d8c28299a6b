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
     * @param paramString1            url
     * @param paramBoolean1           doInput参数
     * @param paramBoolean2           allowUserInteraction参数
     * @param paramInt1               connectTimeout参数
     * @param paramInt2               readTimeout参数
     * @param paramString2            range，可以为null
     * @param isRetryOnWap            是否重试wap
     * @param paramArrayListOfString1 已请求的url列表
     * @return DebugConnectionUtils.ConnectionWrapper，出错时为null
     */
    public static ConnectionWrapper getHttpConnection2(String paramString1, boolean paramBoolean1, boolean paramBoolean2,
                                                       int paramInt1, int paramInt2, String paramString2, boolean isRetryOnWap, ArrayList<String> paramArrayListOfString1) {
        // The same list is passed down every recursive call. It ends up holding every URL tried,
        // including redirect targets and WAP retries.
        ArrayList localArrayListOfString = paramArrayListOfString1;
        if (localArrayListOfString == null) {
            localArrayListOfString = new ArrayList();
        }
        localArrayListOfString.add(paramString1);
        HttpURLConnection localHttpURLConnection = null;
        try {
            LogUploader.logInfo("DownloadConnectionHelper", new StringBuilder()
                    .append("获取http连接  getHttpConnection() url=").append(paramString1).append(" range=")
                    .append(paramString2 == null ? "null" : paramString2).toString());
            URL localObject2;
            String proxy = NetworkProxyUtil.getProxyAddress(AppGlobals.getApplication());
            if ((proxy != null) && (proxy.length() > 0)) {
                String localObject;
                if (!NetworkProxyUtil.isWapProxy(AppGlobals.getApplication())) {
                    localObject2 = new URL(paramString1);
                    Proxy localObject1 = NetworkProxyUtil.getSystemProxy(AppGlobals.getApplication());
                    localHttpURLConnection = (HttpURLConnection) (localObject1 != null ? localObject2.openConnection((Proxy) localObject1) : localObject2.openConnection());
                } else {
                    // host part of the url after "http://"
                    int start = paramString1.indexOf("://") + 3;
                    int i = paramString1.indexOf('/', start);
                    if (i < 0)
                        localObject = paramString1.substring(start);
                    else
                        localObject = paramString1.substring(start, i);
                    localObject2 = new URL(paramString1);
                    // In online-host mode the request goes through the proxy, and the real host is
                    // carried in X-Online-Host.
                    localHttpURLConnection = (HttpURLConnection) localObject2.openConnection(NetStatusReceiver.getProxy());
                    localHttpURLConnection.setRequestProperty("X-Online-Host", (String) localObject);
                    LogUploader.logInfo("DownloadConnectionHelper", new StringBuilder()
                            .append("[getHttpConnection] HasProxy. OriUrl = ").append(paramString1).append(". ProxyUrl = ").append(((URL) localObject2).toString()).toString());
                }
            } else {
                localHttpURLConnection = (HttpURLConnection) new URL(paramString1).openConnection();
            }
            ConnectionWrapper localConnectionWrapper = new ConnectionWrapper(localHttpURLConnection);
            localHttpURLConnection.setRequestMethod("GET");
            localHttpURLConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // Redirects are followed by hand below, so each hop is recorded in the URL list.
            localHttpURLConnection.setInstanceFollowRedirects(false);
            localHttpURLConnection.setDoInput(paramBoolean1);
            localHttpURLConnection.setAllowUserInteraction(paramBoolean2);
            localHttpURLConnection.setConnectTimeout(paramInt1);
            localHttpURLConnection.setReadTimeout(paramInt2);
            if (paramString2 != null)
                localHttpURLConnection.setRequestProperty("Range", paramString2);
            int i = DebugConnectionUtils.getResponseCode(localConnectionWrapper);
            LogUploader.logInfo("DownloadConnectionHelper", "获取了Http连接 响应code=" + i);
            // The redirect call passes isRetryOnWap as false, so a redirected request never makes
            // a WAP retry. With no Location header, or one already tried, the wrapper of a
            // disconnected connection is returned.
            if ((i == 302) || (i == 301)) {
                String str = localHttpURLConnection.getHeaderField("Location");
                disconnectQuietly(localHttpURLConnection);
                if (str != null && !localArrayListOfString.contains(str)) {
                    ConnectionWrapper localObject1 = getHttpConnection2(str, paramBoolean1, paramBoolean2, paramInt1, paramInt2, paramString2, false, localArrayListOfString);
                    return localObject1;
                }
                return localConnectionWrapper;
            }
            if ((i == 200) || (i == 206)) {
                String ContentType = localHttpURLConnection.getContentType();
                if (ContentType == null) {
                    ContentType = "";
                } else {
                    ContentType = ContentType.toLowerCase(Locale.US);
                }
                boolean flag = (ContentType.indexOf("text/vnd.wap.wml") != -1) || (ContentType.indexOf("application/vnd.wap.wmlc") != -1);
                // The retry passes isRetryOnWap as false, so a WAP page is retried at most once
                // per URL.
                if ((flag) && (isRetryOnWap)) {
                    disconnectQuietly(localHttpURLConnection);
                    return getHttpConnection2(paramString1, paramBoolean1, paramBoolean2, paramInt1, paramInt2, paramString2, false, localArrayListOfString);
                }
                // Only a 200 or 206 response whose content type contains neither "text" nor a WAP
                // type comes back still connected.
                if ((!flag) && (ContentType.indexOf("text") == -1)) {
                    return localConnectionWrapper;
                }
            }
            // Every other outcome returns the wrapper after disconnecting, so callers must check
            // the response code. Null is returned only when an exception is thrown.
            disconnectQuietly(localHttpURLConnection);
            return localConnectionWrapper;
        } catch (Exception x) {
            x.printStackTrace();
            disconnectQuietly(localHttpURLConnection);
            LogUploader.logInfo("DownloadConnectionHelper", "获取Http连接出错 错误：" + x);
        }
        return null;
    }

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
