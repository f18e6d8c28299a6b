package com.tencent.renews.network.http.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.dau.DauReporter;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.utils.ListUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that routes HTTP tasks to TaskDispatcher and also owns a two-thread background pool
 * and a main-looper handler.
 */
public class HttpManager {
    /**
     * volatile is needed so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile HttpManager instance = null;
    private ExecutorService executor;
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
     * The check order sets precedence: black list, then DNS prefix, then white list. A null or
     * empty url is GENERAL.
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

    private void addReqBuildTime(CancellableRequest cancellableRequest) {
        // Does nothing when the request or its urlParams is null.
        if (cancellableRequest == null || cancellableRequest.urlParams == null) {
            return;
        }
        cancellableRequest.urlParams.put("REQBuildTime", System.currentTimeMillis() + "");
    }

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
        // Assumes every SignedRequest passed in is a CancellableRequest; any other subclass throws
        // ClassCastException.
        CancellableRequest cancellableRequest = (CancellableRequest) signedRequest;
        // Stamps the time the request was queued, not the time it was sent.
        addReqBuildTime(cancellableRequest);
        if (signedRequest.isReportToBeacon && NetworkContext.getDelegate() != null) {
            NetworkContext.getDelegate().reportStart(signedRequest.getServer(), signedRequest.getFunction(), false);
        }
        // The create time is set only after the DAU and beacon reports, just before queuing.
        signedRequest.setCreateTime();
        TaskDispatcher.getInstance().executeOnSerialPool(httpDataTask, priority);
    }

    public void executeLow(Runnable runnable) {
        // Uses 15, the same priority as GENERAL requests.
        TaskDispatcher.getInstance().executeOnSerialPool(runnable, 15);
    }

    public void executeInBackground(Runnable runnable) {
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            executorService.execute(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // Always posts, so the runnable runs later even when called from the main thread.
        this.mainHandler.post(runnable);
    }
}
