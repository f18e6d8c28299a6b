/*
 * Acts as the single entry point for sending HttpRequest2 objects. execute sends on the caller's
 * thread, and enqueue hands the request to a dedicated HandlerThread. Both paths call
 * executeRequest, which chooses HttpsConnection or HttpConnection from the base URL's scheme,
 * sends through HttpBase and wraps the status, body and connection in RequestData.
 * dispatchResponse then passes that data to the handler, or logs when there is none.
 */
package com.tencent.alliance.alive.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.request.RequestData;

/**
 *
 * 请求入口
 */

public class HttpManager {
    /**
     * Volatile so the double-checked lock publishes a fully started manager.
     */
    private volatile static HttpManager instance;
    private static final int MSG_REQUEST = 0;
    private static final String TAG = "HTTPManager";
    private HandlerThread thread = null;
    private Handler handler;

    static final boolean DEBUG = false;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (null == instance) {
            synchronized (HttpManager.class) {
                if (null == instance) {
                    HttpManager manager = new HttpManager();
                    // The worker is started before the instance is published, so the singleton's
                    // enqueue always has a handler to post to.
                    manager.startWorker();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    private RequestData executeRequest(HttpRequest2 request) {
        // Integer division truncates, e.g. 12,345 ms becomes 12 s.
        request.timestamp = System.currentTimeMillis() / 1000; // 毫秒转换为秒
        RequestData data= null;
        // The scheme is taken from the shared base address returned by getBaseUrl, not from the
        // request's own url field.
        String url = request.getBaseUrl();
        HttpBase httpConnection;
        // The prefix test is case-sensitive and covers only the exact "https:" prefix.
        if (url.startsWith("https:")) {
            httpConnection = new HttpsConnection(url);
        } else {
            httpConnection = new HttpConnection(url);
        }
        String response = httpConnection.sendRequest(request);
        int status = httpConnection.getStatusCode();
        data = new RequestData(status, response, httpConnection);
        return data;
    }
    private  void dispatchResponse(RequestData data, ResponseHandler handler, boolean isAsyn) {

        if (null != handler) {
            handler.handleResponse(data);
        } else {
            Logger.error(TAG, "http request with no request handler! async: "
                    + isAsyn);
        }
    }
    private void processRequest(HttpRequest2 reqData) {
        // 请求数据
        RequestData requestData = executeRequest(reqData);
        // The true flag only marks the log line when no callback is set.
        dispatchResponse(requestData, reqData.callback, true);
    }

    public void execute(HttpRequest2 reqData, ResponseHandler responseHandler) {
        RequestData requestData = executeRequest(reqData);
        dispatchResponse(requestData, responseHandler, false);
    }

    public void startWorker(){
        thread = new HandlerThread(TAG);
        thread.start();
        // Bound to the new thread's looper, so handleMessage and every queued request run on that
        // worker one at a time, in the order they were sent.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQUEST: {
                        if (msg.obj != null && msg.obj instanceof HttpRequest2) {
                            processRequest((HttpRequest2) msg.obj);
                        } else {
                            // Messages without an HttpRequest2 payload are only logged.
                            Log.d(TAG, msg.toString());
                        }
                    }
                    break;

                }

            }
        };
    }

    public void enqueue(HttpRequest2 request, final ResponseHandler responseHandler) {
        // A callback already set on the request takes priority; the argument only fills an empty
        // one.
        if (request.callback == null && responseHandler != null) {
            request.callback = responseHandler;
        }
        // obtainMessage takes a pooled Message already targeted at the worker handler.
        Message msg = handler.obtainMessage();
        msg.what = HttpManager.MSG_REQUEST;
        msg.obj = request;
        handler.sendMessage(msg);
    }
}
