/*
 * Static entry points that pass network work to shared singletons. HTTP requests go straight to
 * HttpManager, and pool tasks go to TaskExecutor's pool for the given dispatch id. The two async
 * request methods wrap a WupTaskManager send in a Runnable and queue it on serial dispatch id 15.
 * registerListener adds a context provider to WupTaskManager.
 */
package com.tencent.renews.network.http.task;

import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.NetRequest;
import com.tencent.renews.network.http.request.ResultCallback;

public class HttpTaskLauncher {


    public static void submitHttpRequest(final HttpRequest3 request, HttpCallback listener) {
        HttpManager.getInstance().submitRequest(request, listener);
    }

    public static void submitTask(final PoolTask task, int dispatchId) {
        TaskExecutor.getInstance().executeOnPool(task, dispatchId);
    }

    /**
     * 异步发送请求
     */
    public static void requestAsync(final NetRequest request, final ResultCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                WupTaskManager.getInstance().send(request, callback);
            }
        };

        // The send runs later on a pool thread, not on the caller's thread. TaskExecutor silently
        // drops the task when NetworkManager has no executor provider.
        TaskExecutor.getInstance().executeOnSerialPool(task, 15);
    }

    /**
     * 异步发包请求, 需要传递请求参数，和参数类型。
     */
    public static void requestAsyncTyped(final NetRequest request, final ResultCallback callback, final Class type) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                WupTaskManager.getInstance().sendWithResponseClass(request, callback, type);
            }
        };

        // Uses the same serial dispatch id 15 as requestAsync. The response class is passed
        // through unchanged.
        TaskExecutor.getInstance().executeOnSerialPool(task, 15);
    }

    public static void registerListener(WupTaskManager.ContextProvider provider) {
        WupTaskManager.getInstance().addContextProvider(provider);
    }

}
