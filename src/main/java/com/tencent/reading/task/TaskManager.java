/*
 * Routes requests, commands and background jobs to one handler per kind through many static
 * aliases that add no behaviour of their own. SignedRequest calls end in startHttpTask,
 * HttpRequest3 calls end in HttpTaskLauncher.submitHttpRequest, HttpCommand calls end in the
 * command's own send, and Runnables go to a ThreadPoolExecutor that getThreadPool picks by a type
 * number. Main-thread work goes through the single UiThread held in UI_THREAD.
 */
package com.tencent.reading.task;

import android.os.Handler;
import android.os.Looper;

import com.tencent.reading.command.HttpCommand;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.task.HttpTaskLauncher;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The entry points of {@link ThreadPoolHelper} in the forms callers use: a request with its
 * listener goes to the HTTP layer, a Runnable to a pool of RunnablePool, and getInstance() posts to
 * the main thread.
 */
public class TaskManager extends ThreadPoolHelper {
    /**
     * Pool type numbers for getThreadPool. A Runnable given no type goes to POOL_LIGHT, only
     * postIO picks POOL_IO, and any other int a caller passes reaches getThreadPool unchanged.
     */
    private static final int POOL_IO = 1;
    private static final int POOL_LIGHT = 3;

    /**
     * Created once when the class loads and shared by every caller, so all main-thread posts go
     * through one Handler.
     */
    private static final UiThread UI_THREAD = new UiThread();

    public static UiThread getInstance() {
        return UI_THREAD;
    }

    // ---- requests ----

    public static void execute(SignedRequest request, HttpRecvListener listener) {
        // Each SignedRequest send entry point here makes this same startHttpTask call with its
        // arguments unchanged, so they all behave alike.
        startHttpTask(request, listener);
    }

    public static void execute(HttpRequest3 request, HttpCallback callback) {
        // The one place HttpRequest3 calls reach the launcher: every other HttpRequest3 overload,
        // startHttpTask included, calls this method, so a change here covers them all.
        HttpTaskLauncher.submitHttpRequest(request, callback);
    }

    public static void startTask(SignedRequest request, HttpRecvListener listener) {
        startHttpTask(request, listener);
    }

    public static void startTask(HttpRequest3 request, HttpCallback callback) {
        execute(request, callback);
    }

    public static void sendRequest(SignedRequest request, HttpRecvListener listener) {
        startHttpTask(request, listener);
    }

    public static void sendRequest(HttpRequest3 request, HttpCallback callback) {
        execute(request, callback);
    }

    public static void submit(SignedRequest request, HttpRecvListener listener) {
        startHttpTask(request, listener);
    }

    public static void submit(HttpRequest3 request, HttpCallback callback) {
        execute(request, callback);
    }

    public static void submitRequest(HttpRequest3 request, HttpCallback callback) {
        execute(request, callback);
    }

    public static void executeRequest(HttpRequest3 request, HttpCallback callback) {
        execute(request, callback);
    }

    public static void enqueue(SignedRequest request, HttpRecvListener listener) {
        startHttpTask(request, listener);
    }

    public static void runTask(SignedRequest request, HttpRecvListener listener) {
        startHttpTask(request, listener);
    }

    public static void post(SignedRequest request, HttpRecvListener listener) {
        startHttpTask(request, listener);
    }

    public static void submitHttpRequest(SignedRequest request, HttpRecvListener listener) {
        startHttpTask(request, listener);
    }

    public static void startHttpTask(HttpRequest3 request, HttpCallback callback) {
        execute(request, callback);
    }

    /**
     * The three cancel names share one call and accept only a SignedRequest.
     */
    public static void cancelRequest(SignedRequest request) {
        cancel(request);
    }

    public static void cancelTask(SignedRequest request) {
        cancel(request);
    }

    public static void cancelCommand(SignedRequest request) {
        cancel(request);
    }

    // ---- commands ----

    public static void execute(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        // Each of the nine command entry points calls command.send itself rather than delegating
        // to another, so a change to command dispatch must be repeated in every one.
        command.send(callback);
    }

    public static void startTask(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    public static void sendRequest(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    public static void submit(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    public static void runTask(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    public static void post(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    public static void executeCommand(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    public static void sendCommand(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    public static void startHttpTask(HttpCommand command, com.tencent.reading.command.HttpCallback callback) {
        command.send(callback);
    }

    // ---- background work ----

    public static ThreadPoolExecutor getExecutor(int type) {
        // Returns the same executor that execute(runnable, type) submits to, so callers can submit
        // to it or inspect it directly.
        return getThreadPool(type);
    }

    public static void execute(Runnable runnable) {
        // The one-argument forms of startTask, submit, runTask, post, runInBackground, runAsync
        // and submitIdle all land here, on POOL_LIGHT.
        getThreadPool(POOL_LIGHT).execute(runnable);
    }

    public static void execute(Runnable runnable, int type) {
        getThreadPool(type).execute(runnable);
    }

    public static void executeWithPriority(Runnable runnable, int type) {
        // No priority is applied: the type only selects the pool, exactly as in execute(runnable,
        // type).
        execute(runnable, type);
    }

    public static void submit(Runnable runnable, int type) {
        execute(runnable, type);
    }

    public static void startTask(Runnable runnable) {
        execute(runnable);
    }

    public static void submit(Runnable runnable) {
        execute(runnable);
    }

    public static void runTask(Runnable runnable) {
        execute(runnable);
    }

    public static void runTask(Runnable runnable, int type) {
        execute(runnable, type);
    }

    public static void startTask(Runnable runnable, int type) {
        execute(runnable, type);
    }

    public static void post(Runnable runnable) {
        execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void submitIdle(Runnable runnable) {
        execute(runnable);
    }

    public static void postIO(Runnable runnable) {
        // The only entry point that picks POOL_IO without the caller passing a type.
        getThreadPool(POOL_IO).execute(runnable);
    }

    /**
     * Runs work on the main thread.
     */
    public static class UiThread {
        /**
         * Bound to the main Looper when the handler is created, so posts from any thread run on
         * the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void post(Runnable runnable) {
            handler.post(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }

        public void schedule(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }

        public void runOnUiThread(Runnable runnable) {
            // On the main thread the task runs inline before this returns; from any other thread
            // it is queued and runs later, so the same call may be synchronous or asynchronous
            // depending on the caller's thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        public void cancel(Runnable runnable) {
            // Removes only pending posts of this exact Runnable instance; a task that
            // runOnUiThread already ran inline, or one already started, is not affected.
            handler.removeCallbacks(runnable);
        }

        // The names other callers use for runOnUiThread and cancel.
        public void execute(Runnable runnable) {
            runOnUiThread(runnable);
        }

        public void runOnMainThread(Runnable runnable) {
            runOnUiThread(runnable);
        }

        public void removeCallbacks(Runnable runnable) {
            cancel(runnable);
        }
    }
}
