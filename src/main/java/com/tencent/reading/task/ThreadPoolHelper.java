/*
 * Static facade that routes background work. Thread creation, delayed scheduling, prioritized
 * named tasks, futures and executor lookup go to the RunnablePool singleton with the priority
 * passed through unchanged. HTTP requests and context providers go to RequestDispatcher, and plain
 * runnables to HttpManager.executeLow.
 */
package com.tencent.reading.task;

import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.task.HttpManager;
import com.tencent.renews.network.http.task.RequestDispatcher;
import com.tencent.renews.network.http.task.WupTaskSender;

import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
    public static Thread newThread(Runnable runnable, String name) {
        return RunnablePool.getInstance().newThread(runnable, name);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delayMillis) {
        // The delay is always read as milliseconds.
        return RunnablePool.getInstance().schedule2(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static ThreadPoolExecutor getThreadPool(int priority) {
        // Returns the executor itself, so callers such as the timing logger in
        // MonitorThreadPoolExecutor can submit work directly.
        return RunnablePool.getInstance().getExecutor(priority);
    }

    public static void execute(NamedTask r, int priority) {
        RunnablePool.getInstance().executePrioritized(r, priority);
    }

    public static void cancel(SignedRequest request) {
        // Only sets the request's cancelled field; nothing here stops a request that is already
        // running.
        request.cancelled = true;
    }

    public static void startHttpTask(SignedRequest request, HttpRecvListener listener) {
        RequestDispatcher.execute(request, listener);
    }

    /**
     * The request builders hand back a SignedRequest with an HttpRecvListener: it goes the way of
     * startHttpTask.
     */
    public static void submitHttpRequest(SignedRequest request, HttpRecvListener listener) {
        RequestDispatcher.execute(request, listener);
    }

    public static void submitHttpRequest(RequestInfo requestInfo, ResponseCallback callback) {
        // RequestInfo requests go through sendAsync, while SignedRequest requests go through
        // RequestDispatcher.execute.
        RequestDispatcher.sendAsync(requestInfo, callback);
    }

    public static void submitHttpRequestWithType(RequestInfo requestInfo, ResponseCallback callback, Class mClazz) {
        // Same as submitHttpRequest, with mClazz also passed to sendAsync.
        RequestDispatcher.sendAsync(requestInfo, callback, mClazz);
    }

    public static void dispatchHttpTask(WupTaskSender.ContextProvider provider) {
        // Sends nothing itself; it only registers the provider with RequestDispatcher.
        RequestDispatcher.addContextProvider(provider);
    }

    public static void runOnHttpPool(Runnable runnable) {
        HttpManager.getInstance().executeLow(runnable);
    }

    public static void executeNamed(Runnable runnable, String name) {
        // Hands the runnable and thread name to RunnablePool.startThread; executeWithPriority adds
        // a priority.
        RunnablePool.getInstance().startThread(runnable, name);
    }

    public static void executeWithPriority(Runnable runnable, String name, int priority) {
        RunnablePool.getInstance().startThreadWithPriority(runnable, name, priority);
    }

    public static void executeFuture(FutureTask future, int priority) {
        RunnablePool.getInstance().executeFuture(future, priority);
    }
}
