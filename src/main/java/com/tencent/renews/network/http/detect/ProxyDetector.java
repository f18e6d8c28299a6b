/*
 * Decides whether requests should skip the proxy. startDetect sends a HEAD probe through the
 * default route and, only if that fails, sends one straight to the server with no proxy. When only
 * the direct probe gets 200, selectProxy starts returning Proxy.NO_PROXY. The bypass ends after
 * more than five reported proxy errors or when the network type or subtype changes. The detecting
 * flag keeps at most one probe running.
 */
package com.tencent.renews.network.http.detect;

import network.client.HttpClientProvider;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.task.HttpTaskLauncher;
import com.tencent.renews.network.http.task.PoolTask;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.ReportUtil;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class ProxyDetector {
    private volatile boolean detecting = false;
    private volatile boolean bypassProxy = false;
    private NetStatusReceiver.StatusListener statusListener;
    private volatile int errorCount = 0;
    private ProxyCallback callback;

    public interface ProxyCallback {
        void onBypassed();
    }

    public void startDetect() {
        runDetect(new ProxyCallback() {
            @Override
            public void onBypassed() {
                bypassProxy = true;
                reportBypass();
                registerNetListener();
                LogUtils2.log("ProxyDetect", "ProxyDetect Success. ByPass Proxy from now on...");
            }
        });
    }

    /**
     * Returns the given proxy unchanged unless the bypass is on.
     */
    public Proxy selectProxy(String host, String proto, Proxy proxy) {
        if (bypassProxy) {
            return noProxy(host, proto);
        }
        return proxy;
    }

    /**
     * Errors are counted only while bypassing, and the sixth error clears the bypass, detecting
     * and the count so a later startDetect can probe again. The flag is checked again under the
     * lock because the network listener may clear it concurrently.
     */
    public void onProxyError() {
        if (!bypassProxy) {
            return;
        }
        synchronized (this) {
            if (!bypassProxy) {
                return;
            }
            errorCount++;
            if (errorCount > 5) {
                bypassProxy = false;
                detecting = false;
                errorCount = 0;
                LogUtils2.log("ProxyDetect", "Proxy Error Count Exceed. Reset");
            }
        }
    }

    /**
     * detecting is checked outside and inside the lock so two callers cannot both start a probe;
     * it stays set until a failed probe or a reset clears it.
     */
    private void runDetect(ProxyCallback callback) {
        if (detecting) {
            return;
        }
        synchronized (this) {
            if (detecting) {
                return;
            }
            detecting = true;
        }
        this.callback = callback;
        HttpTaskLauncher.submitTask(new ProxyCheckTask(), 2);
    }

    private class ProxyCheckTask extends PoolTask {
        @Override
        public void run() {
            try {
                HttpURLConnection conn = HttpClientProvider.openConnection(new URL("https://r.portal.example/check.png"));
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(5000);
                conn.setRequestProperty("Host", "r.portal.example");

                // Stays -1 if getResponseCode throws, which counts as a failure and leads to the
                // retry without the proxy.
                int responseCode = -1;
                try {
                    responseCode = conn.getResponseCode();
                } catch (Exception e) {
                }
                conn.disconnect();

                // The default route works, so the probe returns without setting the bypass.
                if (200 == responseCode) {
                    return;
                }

                // 直连失败时，绕过代理再试一次
                conn = HttpClientProvider.openConnection(new URL("https://r.portal.example/check.png"), Proxy.NO_PROXY);
                conn.setConnectTimeout(5000);
                conn.setRequestProperty("Host", "r.portal.example");
                try {
                    responseCode = conn.getResponseCode();
                } catch (Exception e) {
                    synchronized (ProxyDetector.this) {
                        detecting = false;
                    }
                }
                conn.disconnect();

                // The server answered without the proxy after failing through the default route,
                // so the bypass is switched on.
                if (200 == responseCode) {
                    callback.onBypassed();
                } else {
                    synchronized (ProxyDetector.this) {
                        detecting = false;
                    }
                }
            } catch (Exception e) {
                synchronized (ProxyDetector.this) {
                    detecting = false;
                }
            }
        }
    }

    private Proxy noProxy(String host, String proto) {
        return Proxy.NO_PROXY;
    }

    /**
     * The listener object is created once and reused; it clears all bypass state whenever the
     * connection type or subtype changes.
     */
    private void registerNetListener() {
        if (statusListener == null) {
            statusListener = new NetStatusReceiver.StatusListener() {
                @Override
                public void onStatusChanged(int previousType, int newType,
                                            int previousSubType, int newSubType) {
                    if (previousType != newType || previousSubType != newSubType) {
                        synchronized (ProxyDetector.this) {
                            bypassProxy = false;
                            detecting = false;
                            errorCount = 0;
                        }
                        LogUtils2.log("ProxyDetect", "Network state changed. Reset Bypass Proxy.");
                    }
                }
            };
        }
        NetStatusReceiver.getInstance().addListener(statusListener);
    }

    private void reportBypass() {
        ReportUtil.report("boss_bypass_proxy");
    }
}
