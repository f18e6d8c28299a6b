// Stand-in for outside code: the network library's URL connection factory, written from its
// callers over the served OkHttp (okhttp-urlconnection's OkUrlFactory).
package com.tencent.network.http;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * Opens HttpURLConnections that OkHttp carries, through the proxy given (none when null) and,
 * where given, the interceptors that see each request and answer first.
 */
public final class HttpConnectionFactory {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpConnectionFactory() {
    }

    public static HttpURLConnection open(URL url, Proxy proxy) {
        return open(url, proxy, null);
    }

    public static HttpURLConnection open(URL url, Proxy proxy, List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = CLIENT.newBuilder();
        if (proxy != null) {
            builder.proxy(proxy);
        }
        if (interceptors != null) {
            builder.interceptors().addAll(interceptors);
        }
        return new OkUrlFactory(builder.build()).open(url);
    }
}
