/*
 * Supplies one lazily built, shared OkHttpClient and exposes it through HttpURLConnection objects.
 * getClient builds it once with fixed timeouts and a performance event listener, adding body
 * logging only in debug mode. The openConnection overloads start from that client and, when given
 * a proxy or extra interceptors, derive a separate client with newBuilder, leaving the shared one
 * unchanged.
 */
package network.client;

import com.tencent.renews.network.performance.PerformanceListener;
import com.tencent.renews.network.performance.PerformanceRecorder;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.huc.OkHttpURLConnection;
import okhttp3.internal.huc.OkHttpsURLConnection;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Used for a wrapper of OkHttpClient.
 */
public class HttpClientProvider {

    /**
     * volatile makes the fully built client visible to other threads once it is assigned under the
     * lock.
     */
    private static volatile OkHttpClient client = null;

    /**
     * Double-checked locking: the outer check skips synchronizing after the first build, and the
     * inner one stops two threads that both saw null from building twice.
     */
    public static OkHttpClient getClient() {
        if(client == null) {
            synchronized (HttpClientProvider.class) {
                if(client == null) {
                    client = buildClient();
                }
            }
        }
        return client;
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if(DebugConfig.isDebug()){
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {

                }
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//设置拦截器的级别为调试模式下
        //设置拦截器 setting interceptor
            builder.addInterceptor(httpLoggingInterceptor);
        }
        // Every call made through this client reports its timing events to a PerformanceRecorder
        // via the listener factory.
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(30000L,TimeUnit.MILLISECONDS)//设置读的超时时间
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)//设置写的超时时间
                .eventListenerFactory(new PerformanceListener.PerformanceListenerFactory(new PerformanceRecorder()));

        return builder.build();
    }

    public static HttpURLConnection openConnection(URL url) {
        return openConnection(url,null);
    }

    public static HttpURLConnection openConnection(URL url, Proxy proxy) {
        String protocol = url.getProtocol();
        OkHttpClient client = getClient();
        if (proxy != null) {
                // The derived client shares the base client's connection pool and dispatcher, but
                // the proxy applies only to connections opened here.
                client = getClient().newBuilder().proxy(proxy).build();
        }
        // Only http and https are accepted; any other scheme, such as ftp, throws
        // IllegalArgumentException.
        if ("http".equals(protocol)) {
            return new OkHttpURLConnection(url, client);
        } else if ("https".equals(protocol)) {
            return new OkHttpsURLConnection(url, client);
        } else {
            throw new IllegalArgumentException("Unexpected protocol: " + protocol);
        }
    }

    public static HttpURLConnection openConnection(URL url, Proxy proxy, ArrayList<Interceptor> interceptors) {
        String protocol = url.getProtocol();
        OkHttpClient client = getClient();
        if (proxy != null) {
            client = client.newBuilder().proxy(proxy).build();
        }
        // The interceptors are added after any already on the shared client, in list order; a null
        // or empty list leaves the client as it is.
        if (interceptors != null && interceptors.size() > 0) {
            OkHttpClient.Builder newBuilder = client.newBuilder();
            for (Interceptor interceptor : interceptors) {
                newBuilder = newBuilder.addInterceptor(interceptor);
            }
            client = newBuilder.build();
        }
        if ("http".equals(protocol)) {
            return new OkHttpURLConnection(url, client);
        } else if ("https".equals(protocol)) {
            return new OkHttpsURLConnection(url, client);
        } else {
            throw new IllegalArgumentException("Unexpected protocol: " + protocol);
        }
    }
}
