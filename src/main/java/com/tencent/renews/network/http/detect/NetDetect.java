/*
 * Probes one fixed check URL with HEAD requests to learn whether the network works again, with
 * subclasses supplying the URL and Host header and forType handing out one shared instance per URL
 * type. detect starts a round only when no round is running and the back-off since the last round
 * has passed. It sends one task to the URL as given and, when HTTP DNS yields a different IP, a
 * second task to that IP. The first task to get any response code clears the caller's flag and
 * resets the back-off. When the last task ends, the round closes and the back-off grows unless
 * that reset happened.
 */
package com.tencent.renews.network.http.detect;

import android.net.Uri;
import android.os.SystemClock;

import network.client.HttpClientProvider;
import com.tencent.renews.network.http.dns.HttpDnsOptimizer;
import com.tencent.renews.network.http.dns.IpItem;
import com.tencent.renews.network.http.util.NetworkChecker2;
import com.tencent.renews.network.http.network.FaultTolerance;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.StringUtils2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class NetDetect {
    /**
     * Back-off unit: a round may start only after failureCount times this many milliseconds have
     * passed since the previous round ended.
     */
    private final int baseIntervalMs = 10000;
    /**
     * Counts the tasks of the current round that have not finished; the task that brings it to
     * zero ends the round.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);
    private AtomicBoolean running = new AtomicBoolean(false);
    private volatile ThreadPoolExecutor executor;
    /**
     * A successful task sets this so that closing the round resets failureCount instead of growing
     * it; onDetectFailed consumes the flag.
     */
    private AtomicBoolean recovered = new AtomicBoolean(false);
    private long lastFailTime;
    /**
     * Starts at 1, so the first wait is 10 s; after two rounds with no response it is 3 and the
     * wait is 30 s.
     */
    private AtomicInteger failureCount = new AtomicInteger(1);
    private Runnable primaryTask;
    private Runnable secondaryTask;

    NetDetect() {
    }

    /**
     * disposition is the caller's flag, which a task sets to false once the server answers; a null
     * flag starts nothing.
     */
    public void detect(AtomicBoolean disposition) {
        if (disposition == null) {
            return;
        }

        // Tasks block on this latch until both are queued and counted, so a fast first task cannot
        // drop pendingCount to zero and close the round before the second task is counted.
        DetectLatch latch = new DetectLatch(1);
        try {
            // compareAndSet lets only one caller start a round; the others, and every caller
            // during back-off, return at once.
            if (!isIntervalElapsed() || !running.compareAndSet(false, true)) {
                return;
            }

            ensureExecutor();

            primaryTask = createTask(getCheckUrl(), latch, disposition);
            executor.execute(primaryTask);
            pendingCount.incrementAndGet();

            // The second probe goes to the IP that HTTP DNS gives for the host, and the task keeps
            // the real Host header; it runs only when resolveIp returns a non-empty URL.
            String resolvedUrl = resolveIp(getCheckUrl());
            if (!StringUtils2.isEmpty(resolvedUrl)) {
                secondaryTask = createTask(resolvedUrl, latch, disposition);
                executor.execute(secondaryTask);
                pendingCount.incrementAndGet();
            }
            latch.countDown();
        } catch (Throwable th) {
            // Any error while starting, such as the pool rejecting a task, closes the round at
            // once, and the countDown releases any task already waiting on the latch.
            onDetectFailed();
            cancelTasks();
            latch.countDown();
        }
    }

    protected DetectTask createTask(String url, DetectLatch latch,
                                    AtomicBoolean disposition) {
        return new DetectTask(url, latch, disposition);
    }

    private void cancelTasks() {
        if (executor != null) {
            try {
                if (primaryTask != null) {
                    executor.remove(primaryTask);
                }
                if (secondaryTask != null) {
                    executor.remove(secondaryTask);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private void ensureExecutor() {
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    // The pool keeps no idle core threads and at most two threads alive for one
                    // minute; the SynchronousQueue hands each task straight to a thread, so a
                    // third concurrent task is rejected.
                    executor = new ThreadPoolExecutor(0, 2, 1,
                            TimeUnit.MINUTES, new SynchronousQueue<Runnable>());
                }
            }
        }
    }

    private String resolveIp(String url) {
        if (url == null) {
            return "";
        }
        if (!NetworkChecker2.isAvailable()) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        IpItem item = HttpDnsOptimizer.getInstance().getIpItem(host);
        if (host != null && !host.equals("") && !host.equals(item.getIp())) {
            return url.replaceFirst(host, item.getIp());
        }
        return null;
    }

    /**
     * True while a round runs or while the back-off has not passed, which are the cases in which
     * detect starts no round.
     */
    public boolean isBlocked() {
        return running.get() || !isIntervalElapsed();
    }

    /**
     * 两次探测的间隔时间，为动态累加
     */
    private boolean isIntervalElapsed() {
        // Example: lastFailTime 50000 with failureCount 2 lets the next round start once uptime
        // passes 70000 ms.
        return (lastFailTime + failureCount.get() * baseIntervalMs) < SystemClock.elapsedRealtime();
    }

    /**
     * Runs when every task of a round has finished, successful or not: it frees the round, stamps
     * its end time, and grows the back-off only if no task succeeded.
     */
    protected void onDetectFailed() {
        running.set(false);
        pendingCount.set(0);
        lastFailTime = SystemClock.elapsedRealtime();
        if (!recovered.getAndSet(false)) {
            failureCount.incrementAndGet();
        }
    }

    private void onTaskFinished() {
        if (pendingCount.decrementAndGet() <= 0) {
            onDetectFailed();
        }
    }

    /**
     * Image URLs share ImageHolder's detector, and every other type, null included, shares
     * DefaultHolder's; each is created on first use by the holder idiom.
     */
    public static NetDetect forType(FaultTolerance.UrlType type) {
        if (FaultTolerance.UrlType.IMAGE_URL == type) {
            return ImageHolder.instance;
        }
        return DefaultHolder.instance;
    }

    protected abstract String getCheckUrl();

    protected abstract String getCheckHost();

    private  static final class ImageHolder {
        private static final ImageDetector instance = new ImageDetector();
    }

    private  static final class DefaultHolder {
        private static final ApiDetector instance = new ApiDetector();
    }

    protected static class DetectLatch extends CountDownLatch {
        /**
         * Records whether a task of this round has already reported success, so the reset runs
         * once per round.
         */
        AtomicBoolean notified = new AtomicBoolean(false);

        DetectLatch(int count) {
            super(count);
        }
    }

    protected class DetectTask implements Runnable {
        private String url;
        private DetectLatch latch;
        private AtomicBoolean resultFlag;

        DetectTask(String url, DetectLatch latch,
                   AtomicBoolean resultFlag) {
            this.url = url;
            this.latch = latch;
            this.resultFlag = resultFlag;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            boolean success = false;
            try {
                if (url == null) {
                    // Url为空，不进行探测
                    return;
                }

                latch.await();

                conn = HttpClientProvider.openConnection(new URL(url));
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(15000);
                // Keeps the real host name in the Host header even when url carries an IP.
                conn.setRequestProperty("Host", getCheckHost());

                int responseCode = conn.getResponseCode();
                onConnected(conn);

                // This point is reached once the server returns any status code, not only 200;
                // success below only feeds the log.
                if (latch.notified.compareAndSet(false, true)) {
                    // 首次探测成功
                    // 清除阻塞标记，重置失败次数
                    resultFlag.set(false);
                    failureCount.set(1);
                    recovered.set(true);
                    LogUtils2.log("NetDetect", "detect: Detect Success. Reset Flag. value = " + resultFlag.get());
                }
                success = 200 == responseCode;
            } catch (Throwable th) {
                // 探测失败
                LogUtils2.logError("NetDetect", "detect: Detect Failed. flag value = " + resultFlag.get());
                onFailed(conn);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // Runs for every task, including one with a null url, so each counted task
                // decrements pendingCount exactly once.
                onTaskFinished();
                LogUtils2.logError("NetDetect", String.format("HEAD [%s] Request.  isSuccess = " + success, url));
            }
        }

        protected void onConnected(HttpURLConnection conn) {
        }

        protected void onFailed(HttpURLConnection conn) {
        }
    }
}
