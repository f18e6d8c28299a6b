/*
 * Routes network commands to one of four job queues and provides two message loops for follow-up
 * work. dispatchCommand attaches the callback, and dispatchRequest wraps the request as a command;
 * both then classify it by its request name. Names with the DNS prefix go to a single-threaded
 * queue, names containing the preload marker go to the preload queue, names matching the important
 * list go to a dedicated queue, and all others go to the general queue. The singleton is created
 * lazily; its constructor builds the queues and starts a background HandlerThread, and
 * postToDataThread and postToMainThread hand runnables to that thread or to the main looper.
 */
package com.tencent.reading.job.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.reading.constants.NetConstants;
import com.tencent.reading.command.CommandCallback;
import com.tencent.reading.command.DataRequestCommand;
import com.tencent.reading.command.NetCommand;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.job.jobqueue.JobQueue;
import com.tencent.reading.job.jobqueue.JobTask;
import com.tencent.reading.job.jobqueue.config.JobConfig;
import com.tencent.reading.device.CpuUtils;

public class HttpManager {

    /**
     * volatile is required by the double-checked locking in getInstance, so that other threads
     * never see a partly constructed manager.
     */
    private static volatile HttpManager instance;

    private JobQueue generalQueue;
    private JobQueue highPriorityQueue;
    private JobQueue dnsQueue;
    private JobQueue preloadQueue;

    private Handler dataHandler;
    private Handler mainHandler;

    /**
     * 请求类型，决定请求进入哪个队列
     */
    private enum RequestType {
        GENERAL, IMPORTANT, DNS, PRELOAD
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private static int getThreadCount() {
        // Guarantees at least two threads even on a single-core device: a cpuCount of 1 yields 2,
        // and 8 yields 8.
        return Math.max(2, CpuUtils.cpuCount);
    }

    private HttpManager() {
        // The general, important and preload queues use identical settings and differ only in
        // name, so each kind of request has its own concurrency limit of getThreadCount.
        JobConfig generalConfig = new JobConfig.Builder()
                .setMinConcurrency(0)
                .setMaxConcurrency(getThreadCount())
                .setPriorityLevels(1)
                .setTimeout(120)
                .setName("generalHttp")
                .build();
        generalQueue = new JobQueue(generalConfig);

        // 重要的请求单独一个队列
        JobConfig importantConfig = new JobConfig.Builder()
                .setMinConcurrency(0)
                .setMaxConcurrency(getThreadCount())
                .setPriorityLevels(1)
                .setTimeout(120)
                .setName("highPriHttp")
                .build();
        highPriorityQueue = new JobQueue(importantConfig);

        // dns请求剥离出来单放，并且独占线程
        JobConfig dnsConfig = new JobConfig.Builder()
                .setMinConcurrency(0)
                .setMaxConcurrency(1)
                .setPriorityLevels(1)
                .setTimeout(15)
                .setName("dns")
                .build();
        dnsQueue = new JobQueue(dnsConfig);

        // 预加载请求剥离出来单开队列
        JobConfig preloadConfig = new JobConfig.Builder()
                .setMinConcurrency(0)
                .setMaxConcurrency(getThreadCount())
                .setPriorityLevels(1)
                .setTimeout(120)
                .setName("preload")
                .build();
        preloadQueue = new JobQueue(preloadConfig);

        // The thread must be started before getLooper is called; getLooper blocks until the
        // thread's looper exists.
        HandlerThread thread = new HandlerThread("httpDataProcess");
        thread.start();
        dataHandler = new LooperHandler(thread.getLooper());
        mainHandler = new LooperHandler(Looper.getMainLooper());
    }

    private static class LooperHandler extends Handler {
        LooperHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * 加入到队列
     * @param command
     */
    public void dispatchCommand(NetCommand command, CommandCallback callback) {
        // A null command is ignored and its callback is dropped. setCallback receives
        // JobPriority.HIGH together with the callback before the command is routed.
        if (command != null) {
            command.setCallback(JobPriority.HIGH, callback);
            RequestType requestType = getRequestType(command);
            if (requestType == RequestType.IMPORTANT) {
                highPriorityQueue.add(command);
            } else if (requestType == RequestType.DNS) {
                dnsQueue.add(command);
            } else if (requestType == RequestType.PRELOAD) {
                preloadQueue.add(command);
            } else {
                generalQueue.add(command);
            }
        }
    }

    /**
     * 加入到队列
     * @param request
     */
    public void dispatchRequest(DLHttpDataRequest request, DLHttpDataResponse callback) {
        // Routed the same way as dispatchCommand, except the request and callback are first
        // wrapped in a DataRequestCommand whose priority is set to HIGH directly. A null request
        // is ignored.
        if (request != null) {
            DataRequestCommand command = DataRequestCommand.create(request, callback);
            command.setPriority(JobPriority.HIGH);
            RequestType requestType = getRequestType(command);
            if (requestType == RequestType.IMPORTANT) {
                highPriorityQueue.add(command);
            } else if (requestType == RequestType.DNS) {
                dnsQueue.add(command);
            } else if (requestType == RequestType.PRELOAD) {
                preloadQueue.add(command);
            } else {
                generalQueue.add(command);
            }
        }
    }

    public void enqueueJob(JobTask job) {
        // Skips classification: every job passed here goes to the general queue.
        generalQueue.add(job);
    }

    public void postToDataThread(Runnable runnable) {
        if (dataHandler != null) {
            // Runs the runnable on the httpDataProcess background thread, after any runnables
            // posted earlier.
            dataHandler.post(runnable);
        }
    }

    public void postToMainThread(Runnable runnable) {
        // Runs the runnable on the Android main thread.
        mainHandler.post(runnable);
    }

    /**
     * Names are matched by substring, not equality, so any request name that contains getFullNews
     * anywhere counts as important. Their order does not matter, because the first match of any
     * entry returns IMPORTANT.
     */
    private static final String[] importantRequestNames = new String[] {
            "getQQNewsIndexAndItems",
            "getQQNewsListItems",
            "getSubNewsInterest",
            "getSubNewsChlidInterest",
            "getSpecialListItems",
            "getFullNews",
            "getSimpleNews",
            "getSubNewsContent",
            "getShortUrl",
            "getCommentUserInfo",
            NetConstants.IMPORTANT_REQUEST_TAG,
    };

    /**
     * The checks run in a fixed order and the first matching rule wins: a null or empty name gives
     * GENERAL, then the DNS prefix is tested, then the preload marker, then the important list.
     * For example, pl_getSubNewsContent also contains getSubNewsContent, but the preload check
     * runs first, so that request goes to the preload queue rather than the important one.
     */
    private RequestType getRequestType(NetCommand command) {
        String tag = command.getRequestName();
        if (tag == null || "".equals(tag)) {
            return RequestType.GENERAL;
        }
        if (tag.startsWith(NetConstants.DNS_URL_PREFIX)) {
            return RequestType.DNS;
        }
        if (tag.contains("pl_getSubNewsContent")) {
            return RequestType.PRELOAD;
        }
        for (int i = 0; i < importantRequestNames.length; i++) {
            if (tag.contains(importantRequestNames[i])) {
                return RequestType.IMPORTANT;
            }
        }
        return RequestType.GENERAL;
    }
}
