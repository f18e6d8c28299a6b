/*
 * Process-wide singleton that dispatches HTTP work. execute wraps a SignedRequest in an
 * HttpDataTask and stamps its build and creation times. It may report the start to the network
 * delegate, then queues the task on TaskDispatcher's serial pool with a priority chosen from the
 * URL. submitRequest queues an HttpRequest3 at priority 15 and picks a transport engine from the
 * request's sort. It then calls the callback on that worker thread with a cancel, an error or the
 * parsed result. A two-thread pool and a main-looper Handler serve arbitrary runnables.
 */
package com.tencent.renews.network.http.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.dau.DauReporter;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.network.HttpUrlDeleteEngine;
import com.tencent.renews.network.http.network.HttpUrlEngine;
import com.tencent.renews.network.http.network.HttpUrlGetEngine;
import com.tencent.renews.network.http.network.HttpUrlPostEngine;
import com.tencent.renews.network.http.network.HttpUrlPostJsonEngine;
import com.tencent.renews.network.http.network.HttpUrlPostMultipartStreamEngine;
import com.tencent.renews.network.http.network.HttpUrlPostMultipleEngine;
import com.tencent.renews.network.http.network.HttpUrlPostOctetStreamEngine;
import com.tencent.renews.network.http.network.HttpUrlPutEngine;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.utils.ListUtils;
import com.tencent.renews.network.utils.LogUtils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {
    /**
     * volatile is what makes the double-checked creation in getInstance publish a fully built
     * object.
     */
    private static volatile HttpManager instance = null;
    /**
     * A fixed pool of two threads, built in the constructor and used here only by
     * executeInBackground. It is separate from TaskDispatcher's pools.
     */
    private ExecutorService executor;
    /**
     * Bound to the main looper, so runnables posted through runOnMainThread run on the UI thread
     * whatever thread posts them.
     */
    private Handler mainHandler;

    private enum RequestType {
        GENERAL,
        IMPORTANT,
        DNS,
        PRELOAD
    }

    private static class MainThreadHandler extends Handler {
        MainThreadHandler(Looper looper) {
            super(looper);
        }
    }

    private HttpManager() {
        this.executor = Executors.newFixedThreadPool(2);
        this.mainHandler = new MainThreadHandler(Looper.getMainLooper());
    }

    /**
     * Order decides overlaps. A black-listed URL is IMPORTANT even if it has the DNS prefix, and a
     * DNS URL beats the white list. A null or empty URL falls through to GENERAL.
     */
    private RequestType getRequestType(SignedRequest signedRequest) {
        String url = signedRequest.url;
        if (!TextUtils.isEmpty(url)) {
            if (ListUtils.isInBlackList(url)) {
                return RequestType.IMPORTANT;
            }
            if (url.startsWith(NetworkSettings.dnsUrlPrefix)) {
                return RequestType.DNS;
            }
            if (ListUtils.isInWhiteList(url)) {
                return RequestType.PRELOAD;
            }
        }
        return RequestType.GENERAL;
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Skipped, rather than throwing, when the request or its urlParams is null. In that case no
     * build time is sent.
     */
    private void addReqBuildTime(CancellableRequest cancellableRequest) {
        if (cancellableRequest == null || cancellableRequest.urlParams == null) {
            return;
        }
        cancellableRequest.urlParams.put("REQBuildTime", System.currentTimeMillis() + "");
    }

    /**
     * A null request is dropped without notifying the listener.
     */
    public void execute(SignedRequest signedRequest, HttpRecvListener httpRecvListener) {
        if (signedRequest == null) {
            return;
        }
        if (DauReporter.getInstance().enabled) {
            DauReporter.getInstance().recordRequest(signedRequest);
        }
        HttpDataTask httpDataTask = new HttpDataTask(signedRequest, httpRecvListener);
        RequestType requestType = getRequestType(signedRequest);
        // Dispatch priority by request type: 12 important, 13 DNS, 14 preload, 15 general.
        int priority = requestType == RequestType.IMPORTANT ? 12 : requestType == RequestType.DNS ? 13 : requestType == RequestType.PRELOAD ? 14 : 15;
        // Every SignedRequest passed here must also be a CancellableRequest, or the cast throws
        // before anything is queued.
        CancellableRequest cancellableRequest = (CancellableRequest) signedRequest;
        addReqBuildTime(cancellableRequest);
        // Only requests flagged for beacon reporting send a start event, and only when a delegate
        // has been installed.
        if (signedRequest.isReportToBeacon && NetworkContext.getDelegate() != null) {
            NetworkContext.getDelegate().reportStart(signedRequest.getServer(), signedRequest.getFunction(), false);
        }
        // Creation time is set after the DAU record and beacon report, just before queueing, so it
        // includes the wait in the pool.
        signedRequest.setCreateTime();
        TaskDispatcher.getInstance().executeOnSerialPool(httpDataTask, priority);
    }

    public void executeLow(Runnable runnable) {
        // Priority 15 matches GENERAL requests from execute, so these runnables share that level.
        TaskDispatcher.getInstance().executeOnSerialPool(runnable, 15);
    }

    public void executeInBackground(Runnable runnable) {
        ExecutorService executorService = this.executor;
        // With no executor the runnable is silently dropped.
        if (executorService != null) {
            executorService.execute(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

    /**
     * Runs a request of the HttpRequest3 line on the general pool through the engine its sort
     * names, as execute does for a SignedRequest, and answers its callback: the body parsed by the
     * request's parser (the text itself without one), or the error code of the reply.
     */
    public void submitRequest(final HttpRequest3 request, final HttpCallback callback) {
        // A null request yields no callback at all.
        if (request == null) {
            return;
        }
        request.setCreateTime();
        executeLow(new Runnable() {
            @Override
            public void run() {
                HttpResponse2 response = null;
                HttpUrlEngine engine = createEngine(request);
                // An unrecognised sort gives no engine, so response stays null. If not cancelled,
                // the request then fails with ERROR_NET_ACCESS.
                if (engine != null) {
                    try {
                        response = engine.execute();
                    } catch (Exception e) {
                        LogUtils2.log("HttpUrlEngine", "[HttpManager] [submitRequest]\n" + LogUtils2.getStackTraceString(e));
                    }
                }
                // finish runs on every path, including cancellation and a null callback.
                request.finish();
                if (callback == null) {
                    return;
                }
                // Cancellation is checked first, so a cancelled request never reaches the error or
                // OK callbacks even if a reply arrived.
                if (request.cancelled) {
                    callback.onHttpRecvCancelled(request);
                } else if (response == null || response.code != HttpCode.STATUS_OK || response.getBody() == null) {
                    // A null response, or a 200 with no body, maps to ERROR_NET_ACCESS. A non-OK
                    // code such as a 404 is passed through as is, with a fixed user-facing
                    // message.
                    HttpCode code = response == null || response.code == HttpCode.STATUS_OK ? HttpCode.ERROR_NET_ACCESS : response.code;
                    callback.onHttpRecvError(request, code, "网络不稳定\n请稍后再试");
                } else {
                    try {
                        String json = response.getText().trim();
                        // mJsonParser takes precedence over mTagJsonParser. Without either, the
                        // trimmed text itself is the result.
                        Object result = request.mJsonParser != null ? request.mJsonParser.parser(json)
                                : request.mTagJsonParser != null ? request.mTagJsonParser.parse(json, request.getTag()) : json;
                        callback.onHttpRecvOK(request, result);
                    } catch (Exception e) {
                        // An exception thrown inside onHttpRecvOK also lands here, so a callback
                        // can see OK followed by a parse error.
                        callback.onHttpRecvError(request, HttpCode.ERROR_DATA_PARSE, e.toString());
                    }
                }
            }
        });
    }

    /**
     * sort is upper-cased, so "get" and "GET" pick the same engine. A null sort becomes empty and
     * yields null.
     */
    private static HttpUrlEngine createEngine(CancellableRequest request) {
        String sort = request.sort == null ? "" : request.sort.toUpperCase();
        switch (sort) {
            case "GET": return new HttpUrlGetEngine(request);
            case "POST": return new HttpUrlPostEngine(request);
            case "PUT": return new HttpUrlPutEngine(request);
            case "DELETE": return new HttpUrlDeleteEngine(request);
            case "MULTI_POST": return new HttpUrlPostMultipleEngine(request);
            case "POST_JSON": return new HttpUrlPostJsonEngine(request);
            case "POST_PROTO": return new HttpUrlPostOctetStreamEngine(request);
            case "POST_MULTI_PROTO": return new HttpUrlPostMultipartStreamEngine(request);
            default: return null;
        }
    }
}
