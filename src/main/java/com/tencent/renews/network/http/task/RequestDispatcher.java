/*
 * Static entry points that route requests to their senders. Signed HTTP requests go straight to
 * HttpManager. WUP requests are wrapped in a Runnable and queued on TaskDispatcher's serial pool,
 * so WupTaskSender.sendRequest runs there rather than on the caller's thread. Context providers
 * registered here are kept by the WupTaskSender singleton and applied to every WUP request sent
 * after that.
 */
package com.tencent.renews.network.http.task;

import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.renews.network.http.request.SignedRequest;

/**
 * Http请求执行的中心，实现了不同的请求类型的公开调用实现
 */
public class RequestDispatcher {

    /** 使用HttpManager执行请求 */
    public static void execute(SignedRequest request, HttpRecvListener listener) {
        HttpManager.getInstance().execute(request, listener);
    }

    /** 异步请求（WUP请求）使用WupTaskSender */
    public static void sendAsync(final RequestInfo info, final ResponseCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                WupTaskSender.getInstance().sendRequest(info, callback);
            }
        };
        // Both sendAsync overloads queue with the same value 15. The method returns at once, and
        // the callback fires later from sendRequest.
        TaskDispatcher.getInstance().executeOnSerialPool(task, 15);
    }

    /** 指定响应消息类型的异步请求 */
    public static void sendAsync(final RequestInfo info, final ResponseCallback callback,
        final Class msgResClass) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                WupTaskSender.getInstance().sendRequest(info, callback, msgResClass);
            }
        };
        TaskDispatcher.getInstance().executeOnSerialPool(task, 15);
    }

    /**
     * Passes the task and the priority on to TaskDispatcher.executeOnPool; nothing is stored here.
     */
    public static void setTaskPriority(NamedPriorityTask task, int priority) {
        TaskDispatcher.getInstance().executeOnPool(task, priority);
    }

    /** 添加统一上下文信息 */
    public static void addContextProvider(WupTaskSender.ContextProvider provider) {
        WupTaskSender.getInstance().addContextProvider(provider);
    }
}
