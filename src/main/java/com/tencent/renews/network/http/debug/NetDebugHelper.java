/*
 * Debug helpers for the HTTP stack, gated on NetworkSettings.debuggable. They override the host
 * for one request name while CGI retry is on, build an OkHttp interceptor list from the CGI flags,
 * and log a warning for slow requests. reportRequest is not gated and just forwards the URL to
 * UrlReporter.
 */
package com.tencent.renews.network.http.debug;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.chuck.http.ChuckInterceptor;
import com.tencent.renews.network.http.mock.MockResponseInterceptor;
import com.tencent.renews.network.http.mock.ToastMockInterceptor;
import com.tencent.renews.network.http.mock.UrlReporter;
import com.tencent.renews.network.utils.CgiCacheUtils;
import com.tencent.renews.network.utils.LogUtils2;

import java.util.ArrayList;

import okhttp3.Interceptor;

/**
 * debug助手
 */
public class NetDebugHelper {

    /**
     * Returns the host of a fixed URL instead of defaultHost only when debuggable is set, CGI
     * retry is on and the url contains getSubNewsInterest; every other case returns defaultHost
     * unchanged.
     */
    public static String resolveHost(String url, String defaultHost) {
        if (NetworkSettings.debuggable && CgiCacheUtils.isCgiRetry()) {
            if (url.contains("getSubNewsInterest")) {
                return Uri.parse("http://api.service.example/").getHost();
            }
        }
        return defaultHost;
    }

    /**
     * The order of additions sets the interceptor order: the Chuck inspector, then the mock
     * interceptor, then ToastMockInterceptor. When not debuggable the list is returned empty.
     */
    public static ArrayList<Interceptor> buildInterceptors() {
        ArrayList<Interceptor> interceptors = new ArrayList<Interceptor>();
        if (!NetworkSettings.debuggable) {
            return interceptors;
        }
        if (CgiCacheUtils.isCgiOn()) {
            interceptors.add(new ChuckInterceptor(NetworkContext.getContext().getApplicationContext()));
        }
        if (CgiCacheUtils.isCgiCache() && !TextUtils.isEmpty(CgiCacheUtils.getCgiToken())) {
            MockResponseInterceptor mockInterceptor = new MockResponseInterceptor();

            // The token may hold several URLs joined by NetworkSettings.urlSeparator, and each
            // part is registered separately, so "a<sep>b" adds a and b. String.split treats the
            // separator as a regular expression.
            String cacheurl = CgiCacheUtils.getCgiToken();
            if (cacheurl.contains(NetworkSettings.urlSeparator)) {
                String[] urlArray = cacheurl.split(NetworkSettings.urlSeparator);
                for (String urlStr : urlArray) {
                    mockInterceptor.addUrl(urlStr);
                }

            } else {
                mockInterceptor.addUrl(cacheurl);
            }
            interceptors.add(mockInterceptor);
        }
        // Always true here, since the non-debuggable case returned above, so the toast interceptor
        // is always added last.
        if (NetworkSettings.debuggable) {
            interceptors.add(new ToastMockInterceptor());
        }
        return interceptors;
    }

    public static void reportRequest(String requestUrl) {
        UrlReporter.report(requestUrl);
    }

    public static void logSlowRequest(long startTime, String url, boolean isSuccess) {
        if (NetworkSettings.debuggable) {
            long time = System.currentTimeMillis() - startTime;
            // Only requests taking 1500 ms or more are logged, with the query string cut off, so
            // "a/b?x=1" is logged as "a/b".
            if (time >= 1500) {
                if (url != null && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                LogUtils2.logWarn("NetDebug", "time = " + time + " isSuccess = " + isSuccess + " url = " + url);
            }
        }
    }
}
