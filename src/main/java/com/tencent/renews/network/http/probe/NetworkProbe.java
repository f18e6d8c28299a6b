/*
 * Lazy singleton that checks real connectivity by sending a HEAD request to a fixed address, with
 * an explicit Host header and 5-second connect and read timeouts. A static AtomicBoolean lets only
 * one probe run at a time.
 */
package com.tencent.renews.network.http.probe;

import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import network.client.HttpClientProvider;

/**
 * 外网探测检查
 */
public class NetworkProbe {

    /**
     * 用于标记正在进行网络探测
     */
    private static AtomicBoolean checking = new AtomicBoolean(false);

    /**
     * The holder class defers creating the instance until getInstance first runs, relying on the
     * JVM's thread-safe class initialization.
     */
    private static final class Holder {
        public static final NetworkProbe instance = new NetworkProbe();
    }

    private NetworkProbe() {
    }

    public static NetworkProbe getInstance() {
        return Holder.instance;
    }

    /**
     * 网络探测
     *
     * @return true-网络正常，false-网络不正常
     */
    public boolean probeNetwork() {

        if (!NetStatusReceiver.isNetworkAvailable()) {
            return false;
        }
        // 只有未设置的时候才进行请求
        if (!checking.compareAndSet(false, true)) {
            // A probe already in flight makes this call return false at once rather than wait, so
            // false can mean busy as well as offline.
            return false;
        }

        int responseCode = -1;

        try {
            URL url = new URL("http://203.0.113.8/check.png");
            HttpURLConnection connection = HttpClientProvider.openConnection(url);
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Host", "api.service.example");

            // Any HTTP status, even 404 or 500, counts as reachable; only an exception leaves the
            // value at -1.
            responseCode = connection.getResponseCode();

        } catch (Throwable e) {

        }

        // This line is reached after both success and failure, because Throwable is caught above,
        // so the flag does not stay set after a failure.
        checking.set(false);

        return -1 != responseCode;
    }
}
