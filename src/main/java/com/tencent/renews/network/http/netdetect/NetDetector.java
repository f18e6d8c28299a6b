/*
 * Probes whether a fixed host answers an HTTP HEAD request, using a URL and Host header chosen by
 * each subclass, and waits longer between rounds after failures. forType hands out one lazily
 * created singleton per URL type. detect starts a round. It sends one task to the original URL
 * and, when DnsOptimizer gives a different IP, a second task to the same URL with the host
 * replaced by that IP. Both tasks wait on a shared latch, and the first one to get any response
 * clears the caller's flag. The last task to finish calls resetState, which stamps the time and
 * grows the backoff if nothing answered.
 */
package com.tencent.renews.network.http.netdetect;

import android.net.Uri;
import android.os.SystemClock;

import network.client.HttpClientProvider;
import com.tencent.renews.network.http.dns.DnsOptimizer;
import com.tencent.renews.network.http.dns.IpItem;
import com.tencent.renews.network.http.config.HttpConfig;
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

/**
 * 探测指定域名是否可达
 */
public abstract class NetDetector {

    private final int detectIntervalMs = 10000;
    private Runnable urlCheckTask;
    private Runnable ipCheckTask;

    /**
     * Created on the first detect by ensureExecutor; volatile so the double-checked locking there
     * publishes a fully built pool to other threads.
     */
    private volatile ThreadPoolExecutor executor;
    /**
     * Elapsed-realtime milliseconds at which the last round ended, set in resetState; it starts at
     * 0, so the first detect runs once the device has been up more than 10 s.
     */
    private long lastCheckTime;
    /**
     * Tasks of the current round that have not finished; the task that brings it to zero or below
     * ends the round.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * True from the start of a round until resetState, so only one round runs at a time.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Set by the first task that gets a response; resetState reads and clears it to decide the
     * backoff.
     */
    public AtomicBoolean detectSucceeded = new AtomicBoolean(false);
    /**
     * Multiplies the 10 s wait between rounds; it grows by 1 after each round with no response and
     * returns to 1 on any response.
     */
    public AtomicInteger backoffMultiplier = new AtomicInteger(1);

    /**
     * @return 与地址类型对应的网络探测器
     */
    public static NetDetector forType(FaultTolerance.UrlType urlType) {
        // A null type or any type other than IMAGE_URL gets the other detector.
        if (FaultTolerance.UrlType.IMAGE_URL == urlType) {
            return ImageDetectorHolder.instance;
        }
        return CnewsDetectorHolder.instance;
    }

    /**
     * The JVM initializes each holder class only on first access, so each singleton is built
     * lazily, once, and without locks.
     */
    private static final class ImageDetectorHolder {
        public static final GtimgNetDetector instance = new GtimgNetDetector();
    }

    private static final class CnewsDetectorHolder {
        public static final CnewsNetDetector instance = new CnewsNetDetector();
    }

    NetDetector() {
    }

    protected abstract String getUrl();

    protected abstract String getHost2();

    private String replaceHostWithIp(String url) {
        if (url == null || !HttpConfig.isEnabled()) {
            return "";
        }

        String host = Uri.parse(url).getHost();
        IpItem ipItem = DnsOptimizer.getInstance().getIpItem(host);
        if (host != null && !host.equals("") && !host.equals(ipItem.getIp())) {
            return url.replaceFirst(host, ipItem.getIp());
        }
        return null;
    }

    /**
     * True once 10000 ms times backoffMultiplier have passed since lastCheckTime; with a
     * multiplier of 3, the next round may start 30 s after the last one ended.
     */
    private boolean shouldDetect() {
        return lastCheckTime + 10000 * backoffMultiplier.get() < SystemClock.elapsedRealtime();
    }

    /**
     * Ends a round. If no task got a response, the multiplier grows, e.g. from 1 to 2, so the next
     * wait is 20 s.
     */
    protected void resetState() {
        running.set(false);
        pendingCount.set(0);
        lastCheckTime = SystemClock.elapsedRealtime();
        if (!detectSucceeded.getAndSet(false)) {
            backoffMultiplier.incrementAndGet();
        }
    }

    /**
     * Best-effort removal of this round's tasks from the pool; errors are swallowed because this
     * runs inside detect's failure path.
     */
    private void cancelTasks() {
        if (this.executor == null) {
            return;
        }
        try {
            if (urlCheckTask != null) {
                executor.remove(urlCheckTask);
            }
            if (ipCheckTask != null) {
                executor.remove(ipCheckTask);
            }
        } catch (Throwable ignore) {
        }
    }

    private void ensureExecutor() {
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    // Core 0, max 2 threads, 1 minute idle, so threads exist only while probing.
                    // The SynchronousQueue holds no tasks, so execute throws
                    // RejectedExecutionException when both threads are busy; detect catches it.
                    executor = new ThreadPoolExecutor(0, 2, 1, TimeUnit.MINUTES, new SynchronousQueue<Runnable>());
                }
            }
        }
    }

    /**
     * Hook that lets subclasses return a DetectTask subclass overriding onConnectionOpened or
     * onConnectionFailed.
     */
    protected DetectTask createTask(final String url, final DetectLatch detectLatch, final AtomicBoolean flag) {
        return new DetectTask(url, detectLatch, flag);
    }

    public void onTaskFinished() {
        // With two tasks the count goes 2, then 1, then 0, and only the second finish resets the
        // state.
        if (pendingCount.decrementAndGet() <= 0) {
            resetState();
        }
    }

    /**
     * 开始网络探测
     *
     * @param flag 原子操作域
     */
    public void detect(final AtomicBoolean flag) {
        if (flag == null) {
            return;
        }

        // One latch per round with count 1. Both tasks block on it until they are submitted and
        // counted, so no task can finish and reset the round while pendingCount is still short.
        DetectLatch latch = new DetectLatch(1);
        try {
            // compareAndSet lets only one caller start a round, even when several threads pass
            // shouldDetect together.
            if (shouldDetect() && running.compareAndSet(false, true)) {
                ensureExecutor();

                urlCheckTask = createTask(getUrl(), latch, flag);
                executor.execute(urlCheckTask);
                pendingCount.incrementAndGet();

                String tmpUrl = replaceHostWithIp(getUrl());
                if (!StringUtils2.isEmpty(tmpUrl)) {
                    // Shares the latch and flag with the URL task, so both compete for the same
                    // success slot.
                    ipCheckTask = createTask(tmpUrl, latch, flag);
                    executor.execute(ipCheckTask);
                    pendingCount.incrementAndGet();
                }
                // 释放latch之后, 才会开始真正执行check动作
                latch.countDown();
            }
        } catch (Throwable t) {
            // Any failure while starting, such as a rejected task, ends the round as failed so the
            // backoff grows; countDown then frees any task already waiting.
            resetState();
            cancelTasks();
            latch.countDown();
        }
    }

    /**
     * True exactly when detect would not start a round: a round is running or the backoff wait has
     * not passed.
     */
    public boolean isBlocked() {
        return running.get() || !shouldDetect();
    }

    /**
     * One HEAD probe to url, sent with the subclass's Host header.
     */
    protected class DetectTask implements Runnable {
        private String url;
        private DetectLatch latch;
        private AtomicBoolean flag;

        DetectTask(final String url, final DetectLatch detectLatch, final AtomicBoolean flag) {
            this.url = url;
            this.latch = detectLatch;
            this.flag = flag;
        }

        @Override
        public void run() {
            boolean isSuccess = false;
            HttpURLConnection conn = null;
            try {
                if (url == null) {
                    return;
                }
                // Waits until detect has submitted every task of the round.
                latch.await();
                conn = HttpClientProvider.openConnection(new URL(url));
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(15000);
                // When url carries an IP, this keeps the request addressed to the real host name.
                conn.setRequestProperty("Host", getHost2());
                int resp = conn.getResponseCode();

                onConnectionOpened(conn);
                // Any response code counts. The first task of the round to get one resets the
                // caller's flag and the backoff and marks success; isSuccess (200 only) is used
                // just for logging.
                if (latch.succeeded.compareAndSet(false, true)) {
                    flag.set(false);
                    backoffMultiplier.set(1);
                    detectSucceeded.set(true);
                    LogUtils2.logWarn("NetDetect", "detect: Detect Success. Reset Flag. value = " + flag.get());
                }
                isSuccess = 200 == resp;
            } catch (Throwable t) {
                LogUtils2.log("NetDetect", "detect: Detect Failed. flag value = " + flag.get());
                onConnectionFailed(conn);
            } finally {
                // Runs on every exit, including the early null-url return, so the round's count
                // always drops.
                onTaskFinished();
                LogUtils2.log("NetDetect", String.format("HEAD [%s] Request.  isSuccess = " + isSuccess, url));
            }
        }

        protected void onConnectionOpened(HttpURLConnection conn) {
        }

        protected void onConnectionFailed(HttpURLConnection conn) {
        }

    }

    /**
     * succeeded is shared by the round's tasks, so only the first response runs the success block.
     */
    protected static class DetectLatch extends CountDownLatch {
        AtomicBoolean succeeded = new AtomicBoolean(false);

        DetectLatch(int count) {
            super(count);
        }
    }
}
