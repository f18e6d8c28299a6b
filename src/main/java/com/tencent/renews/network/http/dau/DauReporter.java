/*
 * Collects a record for each request whose URL path is in the UrlWhitelist set, but only while the
 * enabled flag is true, and later sends every queued record through ReportUtils. The singleton's
 * recordRequest checks the flag and the path. addRecord then puts the current time, the path and a
 * fresh stack trace into the shared queue. After startTimer, the FlushTimer calls reportPending
 * when its 45-second countdown ends. stop clears the flag, cancels the timer and drops any records
 * not yet reported.
 */
package com.tencent.renews.network.http.dau;

import android.net.Uri;
import android.os.CountDownTimer;

import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.utils.ReportUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Records requests to whitelisted paths while enabled and reports them when the timer finishes.
 */
public class DauReporter {

    private final static DauReporter instance = new DauReporter();

    /**
     * ConcurrentLinkedQueue lets addRecord and reportPending run on different threads without
     * extra locking.
     */
    public final ConcurrentLinkedQueue<DauInterfaceInfo> pendingRecords = new ConcurrentLinkedQueue<>();

    public boolean enabled;

    private CountDownTimer timer;

    private DauReporter() {
    }

    public static DauReporter getInstance() {
        return instance;
    }

    private class FlushTimer extends CountDownTimer {

        public FlushTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            DauReporter.this.reportPending();
        }
    }

    /**
     * Builds a Throwable whose message is the given text and returns its printed trace. The result
     * shows the call chain that reached this point, including the getStackTrace and addRecord
     * frames. Any failure yields an empty string instead of an exception.
     */
    public static String getStackTrace(String text) {
        String stackTrace = "";

        try {
            stackTrace = getStackTrace(new Throwable(text));
        } catch (Throwable ignored) {
        }

        return stackTrace;
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.close();

        return sw.toString();
    }

    private void clearPending() {
        pendingRecords.clear();
    }

    public String getRequestPath(CancellableRequest request) {
        if (request == null) {
            return "";
        }

        // Only the path part of the URL is kept: a URL whose path is /getLoc and which carries a
        // query gives /getLoc, with no host or query. This is the form the whitelist compares
        // against.
        Uri uri = Uri.parse(request.url);
        return uri.getPath();
    }

    public void startTimer() {
        // The timer is created once and reused, so a later call starts the same instance again
        // instead of building another. Its tick interval equals its 45000 ms total, so onTick has
        // no effect before onFinish.
        if (this.timer == null) {
            this.timer = new DauReporter.FlushTimer(1000 * 45, 1000 * 45);
        }

        this.timer.start();
    }

    public void recordRequest(CancellableRequest request) {
        if (request == null) {
            return;
        }

        if (!enabled) {
            return;
        }

        if (isReportable(request)) {
            addRecord(request);
        }
    }

    public boolean isReportable(CancellableRequest request) {
        if (request == null) {
            return false;
        }

        String path = getRequestPath(request);
        return UrlWhitelist.getInstance().isWhitelisted(path);
    }

    public void stop() {
        // Returns early when already disabled, so a second stop does not touch the timer or the
        // queue again.
        if (!enabled) {
            return;
        }

        enabled = false;
        cancelTimer();
        clearPending();
    }

    public void addRecord(CancellableRequest request) {
        System.currentTimeMillis();

        DauInterfaceInfo info = new DauInterfaceInfo();
        info.time = System.currentTimeMillis();
        info.name = getRequestPath(request);
        // The path doubles as the Throwable message, so the first line of the trace names the
        // request path.
        info.stackTrace = getStackTrace(info.name);

        pendingRecords.add(info);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Entries are removed as they are reported, so a second call reports only newer records. Records
     * added while reporting are included.
     */
    public void reportPending() {
        ConcurrentLinkedQueue<DauInterfaceInfo> pendingRecords = this.pendingRecords;
        if (pendingRecords.size() > 0) {
            DauInterfaceInfo info;
            // Each poll removes the record before it is sent. The loop ends only when a poll finds
            // the queue empty.
            while ((info = pendingRecords.poll()) != null) {
                ReportUtils.report("unexpect_dau_request", info.toProperties());
            }
        }
    }
}
