/*
 * Decides whether requests should bypass the proxy. detectProxy starts a background probe, with
 * the detecting flag ensuring only one runs at a time. The probe fetches a check file over the
 * normal route and, only if that does not return 200, fetches it again with no proxy. A 200 on the
 * direct attempt sets bypassProxy, reports it and registers a network listener, and proxyFor then
 * returns NO_PROXY. More than five onProxyError calls while bypassing, or a change of network
 * type, clear bypassProxy and detecting so that detection can run again.
 */
package com.tencent.renews.network.http.netdetect;

import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.task.NamedPriorityTask;
import com.tencent.renews.network.http.task.RequestDispatcher;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.ReportUtils;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class ProxyDetector {
    /**
     * Counts proxy errors only while bypassing; it is reset to 0 at six errors or on any network
     * change.
     */
    private volatile int failCount;
    public volatile boolean detecting;
    public volatile boolean bypassProxy;

    public ProxyCallback callback;

    public interface ProxyCallback {
        void onSuccess();
    }

    public Proxy proxyFor(String domain, String url, Proxy asyncProxy) {
        // While bypassProxy is set, returns Proxy.NO_PROXY from directProxy; otherwise returns
        // asyncProxy unchanged.
        return bypassProxy ? directProxy(domain, url) : asyncProxy;
    }

    private Proxy directProxy(String domain, String url) {
        return Proxy.NO_PROXY;
    }

    public void detectProxy() {
        detect(new ProxyCallback() {
            @Override
            public void onSuccess() {
                bypassProxy = true;
                reportBossBypass();
                registerNetworkListener();
                LogUtils2.logWarn("ProxyDetect", "ProxyDetect Success. ByPass Proxy from now on...");
            }
        });
    }

    private void detect(ProxyCallback callback) {
        // The unlocked check avoids taking the lock in the common case. The locked recheck ensures
        // only one caller sets detecting and starts the task.
        if (detecting) {
            return;
        }
        synchronized (this) {
            if (detecting) {
                return;
            }
            detecting = true;
        }
        // DetectTask reads this field, so each new detection replaces the previous callback.
        this.callback = callback;
        RequestDispatcher.setTaskPriority(new DetectTask(), 2);
    }

    private class DetectTask extends NamedPriorityTask {
        @Override
        public void run() {
            try {
                HttpURLConnection conn = network.client.HttpClientProvider.openConnection(new URL("https://probe.example/check.png"));
                // The first probe is a HEAD request with a 5 s connect timeout. Any exception from
                // getResponseCode leaves code at -1, which counts as a failure.
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(5000);
                conn.setRequestProperty("Host", "probe.example");
                int code = -1;
                try {
                    // 走正常的代理逻辑拉取Check文件
                    code = conn.getResponseCode();
                } catch (Exception ignore) {
                }
                conn.disconnect();

                // 如果可以走代理直接返回
                if (HttpURLConnection.HTTP_OK == code) {
                    // Detecting stays true on this path, so later detectProxy calls do nothing
                    // until onProxyError or a network change resets it.
                    return;
                }

                // 直接拉取check素材文件
                conn = network.client.HttpClientProvider.openConnection(new URL("https://probe.example/check.png"), Proxy.NO_PROXY);
                conn.setConnectTimeout(5000);
                conn.setRequestProperty("Host", "probe.example");

                // The second probe bypasses any proxy. An exception or a non-200 reply here
                // clears detecting.
                code = -1;
                try {
                    code = conn.getResponseCode();
                } catch (Exception ex) {
                    synchronized (ProxyDetector.this) {
                        detecting = false;
                    }
                } finally {
                    conn.disconnect();
                }

                if (HttpURLConnection.HTTP_OK == code) {
                    // On success detecting also stays true, and from now on bypassProxy routes
                    // requests directly.
                    callback.onSuccess();
                } else {
                    synchronized (ProxyDetector.this) {
                        detecting = false;
                    }
                }
            } catch (Exception ex) {
                synchronized (ProxyDetector.this) {
                    detecting = false;
                }
            }
        }
    }

    public void onProxyError() {
        // Errors that occur while not bypassing are ignored. The recheck inside the lock handles a
        // concurrent reset.
        if (bypassProxy) {
            synchronized (this) {
                if (!bypassProxy) {
                    return;
                }

                failCount++;
                // The sixth counted error turns bypass off and clears the state, so detectProxy
                // can probe again.
                if (failCount > 5) {
                    bypassProxy = false;
                    detecting = false;
                    failCount = 0;
                    LogUtils2.logWarn("ProxyDetect", "Proxy Error Count Exceed. Reset");
                }
            }
        }
    }

    private NetStatusReceiver.StatusListener statusListener;

    public void registerNetworkListener() {
        // The listener object is created once and reused by later registrations.
        if (statusListener == null) {
            statusListener = new NetStatusReceiver.StatusListener() {
                @Override
                public void onStatusChanged(int oldNetType, int newNetType, int oldNetSubType, int newNetSubType) {
                    // Any change in network type or subtype clears all three fields, because a
                    // bypass found on one network is not assumed to hold on another.
                    if (oldNetType != newNetType
                            || oldNetSubType != newNetSubType) {
                        synchronized (ProxyDetector.this) {
                            bypassProxy = false;
                            detecting = false;
                            failCount = 0;
                        }
                        LogUtils2.logWarn("ProxyDetect", "Network state changed. Reset Bypass Proxy.");
                    }
                }
            };
        }

        NetStatusReceiver.getInstance().addListener(statusListener);
    }

    public void reportBossBypass() {
        ReportUtils.report("boss_bypass_proxy");
    }
}
