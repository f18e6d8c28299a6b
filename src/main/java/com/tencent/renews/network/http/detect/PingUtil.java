/*
 * Keeps a cached flag saying whether the internet is reachable, refreshed in the background by a
 * HEAD request to a fixed external favicon. isAvailable never blocks: once the check interval has
 * passed it starts a check, at most one at a time, and returns the last result, which is true
 * before any check has run.
 */
package com.tencent.renews.network.http.detect;

import network.client.HttpClientProvider;
import com.tencent.renews.network.http.task.HttpTaskLauncher;
import com.tencent.renews.network.http.task.PoolTask;
import com.tencent.renews.network.utils.LogUtils2;

import java.net.HttpURLConnection;
import java.net.URL;

public class PingUtil {
    private static volatile boolean available = true;
    private static int failCount;
    private static long intervalMs = 10000;
    private static volatile boolean checking;
    private static long lastCheckTime;

    /**
     * 超过检查间隔时在后台重新检查，返回最近一次的检查结果
     */
    public static boolean isAvailable() {
        // lastCheckTime starts at 0, so the first call always starts a check; it is only updated
        // when a check ends, and the checking flag stops repeated starts in the meantime.
        if (System.currentTimeMillis() - lastCheckTime > intervalMs) {
            startCheck();
        }

        return available;
    }

    /**
     * Failures grow the interval only after the first two; for example, the third straight failure
     * moves intervalMs from 10000 to 20000, and once it is above 300000 it is set back to 300000.
     * Success resets both values.
     */
    private static void updateInterval() {
        if (!available) {
            if (failCount < 2) {
                ++failCount;
            } else {
                if (intervalMs > 300000) {
                    intervalMs = 300000;
                } else {
                    intervalMs += 10000;
                }
            }
        } else {
            failCount = 0;
            intervalMs = 10000;
        }
        lastCheckTime = System.currentTimeMillis();
    }

    private static synchronized void startCheck() {
        if (checking) {
            // 检查中
            return;
        }
        checking = true;

        PoolTask runnable = new PoolTask() {
            @Override
            public void run() {
                pingBaidu();
                updateInterval();
                checking = false;
            }
        };

        HttpTaskLauncher.submitTask(runnable, 2);
    }

    private static void pingBaidu() {
        HttpURLConnection conn = null;
        try {
            conn = HttpClientProvider.openConnection(new URL("http://www.baidu.com/favicon.ico"));
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(5000);

            int responseCode = conn.getResponseCode();
            String type = conn.getHeaderField("Content-Type");
            // A missing Content-Type header makes contains throw, and the catch turns that into
            // unavailable.
            available = (200 == responseCode) && type.contains("image");
        } catch (Throwable th) {
            available = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        LogUtils2.log("PingUtil", "HEAD [http://www.baidu.com] Request. isSuccess = " + available);
    }
}
