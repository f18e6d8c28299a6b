/*
 * Keeps a static, cached answer to whether a fixed public HTTPS favicon can be fetched, and
 * refreshes it in the background. isReachable returns the cached value at once and, when the
 * interval has passed, passes a check task to RequestDispatcher. That task runs pingBaidu and then
 * updateInterval, which lengthens the interval after repeated failures and resets it on success.
 * running stops a second check from being scheduled while one is pending.
 */
package com.tencent.renews.network.http.netdetect;

import network.client.HttpClientProvider;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.http.task.NamedPriorityTask;
import com.tencent.renews.network.http.task.RequestDispatcher;

import java.net.HttpURLConnection;
import java.net.URL;

public class PingChecker {

    /** 下次执行网络探测的时间间隔, 单位毫秒 */
    private static long intervalMs = 10000;

    private static long lastCheckTime;
    private static int failCount;

    public static volatile boolean running;
    /**
     * Starts true, so callers see the network as reachable before the first check.
     */
    private static volatile boolean reachable = true;

    public static void updateInterval() {
        if (!reachable) {
            // The first two failures in a row are only counted. From the third, each failure adds
            // 10000 ms (20 s, 30 s, ...), and once the interval is above 300000 it is set back to
            // 300000.
            if (failCount < 2) {
                failCount++;
            } else {
                if (intervalMs > 300000) {
                    intervalMs = 300000;
                } else {
                    intervalMs = intervalMs + 10000;
                }
            }
        } else {
            failCount = 0;
            intervalMs = 10000;
        }

        lastCheckTime = System.currentTimeMillis();
    }

    public static boolean isReachable() {
        // Uses wall-clock time; lastCheckTime starts at 0, so the first call schedules a check.
        if (System.currentTimeMillis() - lastCheckTime > intervalMs) {
            scheduleCheck();
        }
        return reachable;
    }

    public static void pingBaidu() {
        try {
            HttpURLConnection conn = HttpClientProvider.openConnection(new URL("https://www.baidu.com/favicon.ico"));
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(5000);
            // Reachable only on a 200 whose Content-Type contains image; a missing header throws
            // and counts as unreachable.
            reachable = 200 == conn.getResponseCode() && conn.getHeaderField("Content-Type").contains("image");
        } catch (Throwable t) {
            reachable = false;
        }
        LogUtils2.logWarn("PingUtil", "HEAD [" + "https://www.baidu.com" + "] Request. isSuccess = " + reachable);
    }

    private static void scheduleCheck() {
        if (running) {
            return;
        }

        running = true;
        RequestDispatcher.setTaskPriority(new NamedPriorityTask() {
            @Override
            public void run() {
                pingBaidu();
                updateInterval();

                running = false;
            }
        }, 2);
    }

}
