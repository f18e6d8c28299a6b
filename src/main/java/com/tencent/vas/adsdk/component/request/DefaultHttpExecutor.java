/*
 * Runs GET and POST requests on the calling thread with one of three OkHttp clients, chosen by the
 * request's timeoutType. init stores the config and builds the default client with 30-second
 * timeouts. The JCE and FILE clients are built lazily on first use, using double-checked locking
 * on the class object. Each request is wrapped in a RequestJob, which builds, sends and parses it;
 * the job then reports either the parsed value or the caught throwable to the callback.
 */
package com.tencent.vas.adsdk.component.request;

import java.util.concurrent.TimeUnit;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.callback.ResponseCallback;
import com.tencent.vas.adsdk.component.request2.BaseRequest;
import com.tencent.vas.adsdk.component.request2.GetRequest;
import com.tencent.vas.adsdk.component.request2.PostRequest;

import okhttp3.OkHttpClient;

class DefaultHttpExecutor implements HttpExecutor {
    private static final String TAG = DefaultHttpExecutor.class.getSimpleName();
    /**
     * Set by init and handed to every RequestJob, which reads its charset when building each
     * request.
     */
    private RequestConfig config;
    /**
     * Serves every timeoutType other than JCE and FILE and is built only in init; if execute runs
     * before init, getClient returns null and the job fails with a RequestException.
     */
    private OkHttpClient defaultClient;
    private OkHttpClient fileClient;
    private OkHttpClient wnsClient;

    @Override
    public void init(RequestConfig config) {
        AdLog.info(TAG, "init: --> ");
        this.config = config;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        defaultClient = builder.build();
    }

    /**
     * Builds the JCE client only once, and later calls just log, so the first caller's timeout
     * wins. A timeoutMs of zero or less becomes 30000, so passing 0 gives 30-second connect, read
     * and write timeouts.
     */
    public void initWnsHttpClient(long timeoutMs) {
        AdLog.info(TAG, "initWnsHttpClient: --> timeoutMs: " + timeoutMs);
        if (wnsClient == null) {
            synchronized (DefaultHttpExecutor.class) {
                AdLog.info(TAG, "initWnsHttpClient: --> lock acquired");
                // This second null check, made inside the lock, stops two threads that both saw
                // null from each building a client.
                if (wnsClient == null) {
                    if (timeoutMs <= 0) {
                        timeoutMs = 30000;// 默认30s
                    }
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
                    builder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);
                    wnsClient = builder.build();
                }
            }
        } else {
            AdLog.info(TAG, "initWnsHttpClient: --> Already inited");
        }
    }

    /**
     * Called on every FILE request but builds the client only the first time, always with fixed
     * 30-second timeouts.
     */
    private void initFileHttpClient() {
        AdLog.info(TAG, "initFileHttpClient: --> ");
        if (fileClient == null) {
            synchronized (DefaultHttpExecutor.class) {
                AdLog.info(TAG, "initFileHttpClient: --> lock acquired");
                if (fileClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
                    builder.readTimeout(30000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
                    fileClient = builder.build();
                }
            }
        } else {
            AdLog.info(TAG, "initFileHttpClient: --> Already inited");
        }
    }

    @Override
    public void execute(GetRequest request, ResponseCallback callback) {
        executeRequest(request, callback);
    }

    @Override
    public void execute(PostRequest request, ResponseCallback callback) {
        executeRequest(request, callback);
    }

    private OkHttpClient getClient(BaseRequest request) {
        AdLog.info(TAG, "getClient: --> mTimeoutType: " + request.timeoutType);
        switch (request.timeoutType) {
            case JCE:
                if (wnsClient == null) {
                    AdLog.warn(TAG, "getClient: --> Error: mJceHttpClient still not inited, " +
                            "init to default");
                    // Falls back to 30-second timeouts if nothing set up the JCE client earlier.
                    initWnsHttpClient(30000);
                }
                return wnsClient;
            case FILE:
                initFileHttpClient();
                return fileClient;
            default:
                return defaultClient;
        }
    }

    private void executeRequest(BaseRequest request, ResponseCallback callback) {
        // A null request returns before any job exists, so neither the callback nor the listener
        // is told anything.
        if (request == null) {
            AdLog.warn(TAG, "executeRequest: --> Error: baseRequest is null");
            return;
        }
        RequestJob job = new RequestJob(request, callback, config);

        // Catching Throwable sends client, creation, network, status and parse failures to
        // handleError. A throw from handleSuccess, including one from the callback's onSuccess,
        // goes there too.
        try {
            ParsedResult result = job.doRequestAndParse(getClient(request));
            job.handleSuccess(result.value);
        } catch (Throwable throwable) {
            job.handleError(throwable);
        }
    }
}
