/*
 * Runs GET and POST requests synchronously on the caller's thread, using one of three OkHttp
 * clients chosen by the request's timeout type. setOptions must run first: it stores the options
 * handed to every BaseRequestJob and builds the default client, which serves every type other than
 * JCE and FILE. The JCE and FILE clients are created lazily under a lock on the class object,
 * which both init methods share. Results and errors are handed to the job before executeGet or
 * executePost return.
 */
package com.tencent.vas.adsdk.component.http;

import java.util.concurrent.TimeUnit;

import com.tencent.vas.adsdk.component.http.a.ResponseCallback;
import com.tencent.vas.adsdk.component.http.c.BaseRequest;
import com.tencent.vas.adsdk.component.http.c.GetRequest;
import com.tencent.vas.adsdk.component.http.c.PostRequest;
import com.tencent.vas.adsdk.component.log.AdLog;

import okhttp3.OkHttpClient;

/**
 * HTTP引擎, 底层最内置实现
 */
@SuppressWarnings("ConstantConditions")
class HttpEngineImpl implements RequestExecutor {


    private final static String TAG = HttpEngineImpl.class.getSimpleName();
    /**
     * Built by setOptions and replaced by each later call to it; serves every timeout type other
     * than JCE and FILE.
     */
    private OkHttpClient defaultClient;
    private OkHttpClient fileClient;
    private OkHttpClient jceClient; // 延迟初始化
    /**
     * The options given to setOptions, passed to every BaseRequestJob.
     */
    private RequestOptions dispatcher;


    private OkHttpClient getClient(BaseRequest baseRequest) {
        AdLog.info(TAG, "getClient: --> mTimeoutType: " + baseRequest.timeoutType);
        OkHttpClient client = null;

        // JCE reuses the client from initWnsClient, or builds one with a 30 000 ms value if none
        // exists yet; FILE builds its client on first use; every other type takes the default
        // client.
        switch (baseRequest.timeoutType) {
            case JCE:
                if (jceClient == null) {
                    AdLog.verbose(TAG, "getClient: --> Error: mJceHttpClient still not inited, " +
                            "init to default");
                    initWnsClient(30 * 1000);
                }
                client = jceClient;
                break;
            case FILE:
                initFileClient();
                client = fileClient;
                break;
            default:
                client = defaultClient;
                break;
        }

        return client;
    }


    private void initFileClient() {
        AdLog.info(TAG, "initFileHttpClient: --> ");
        // The second check under the lock stops a caller that waited on the lock from building a
        // second client.
        if (fileClient == null) {
            synchronized (HttpEngineImpl.class) {
                AdLog.info(TAG, "initFileHttpClient: --> lock acquired");
                if (fileClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // All three builder calls take the same 30 000 ms value.
                    builder.ʼ(30 * 1000, TimeUnit.MILLISECONDS);
                    builder.ʽ(30 * 1000, TimeUnit.MILLISECONDS);
                    builder.ʻ(30 * 1000, TimeUnit.MILLISECONDS);
                    fileClient = builder.ʻ_2();
                }
            }
        } else {
            AdLog.info(TAG, "initFileHttpClient: --> Already inited");
        }
    }


    private void executeRequest(BaseRequest baseRequest, ResponseCallback responseCallback) {
        // A null request is only logged, and the callback is never called for it.
        if (baseRequest == null) {
            AdLog.verbose(TAG, "executeRequest: --> Error: baseRequest is null");
            return;
        }

        BaseRequestJob handler = new BaseRequestJob(baseRequest, responseCallback, dispatcher);
        // Any Throwable from choosing the client, running the request, parsing or handleSuccess
        // itself ends up in handleError.
        try {
            // 不需要切换线程, 直接在当前线程传递结果数据
            OkHttpClient client = getClient(baseRequest);
            handler.handleSuccess(handler.doRequestAndParse(client).result);
        } catch (Throwable e) {
            // 直接传递异常数据
            handler.handleError(e);
        }
    }


    public void initWnsClient(long timeoutMs) {
        AdLog.info(TAG, "initWnsHttpClient: --> timeoutMs: " + timeoutMs);
        if (jceClient == null) {
            synchronized (HttpEngineImpl.class) {
                AdLog.info(TAG, "initWnsHttpClient: --> lock acquired");
                if (jceClient == null) {
                    // A zero or negative timeout becomes 30 000 ms. Only the first call that
                    // builds the client sets the value; later calls only log.
                    if (timeoutMs <= 0) timeoutMs = 30 * 1000;
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.ʼ(timeoutMs, TimeUnit.MILLISECONDS);
                    builder.ʽ(timeoutMs, TimeUnit.MILLISECONDS);
                    builder.ʻ(timeoutMs, TimeUnit.MILLISECONDS);
                    jceClient = builder.ʻ_2();
                }
            }
        } else {
            AdLog.info(TAG, "initWnsHttpClient: --> Already inited");
        }
    }


    @Override
    public void setOptions(RequestOptions options) {
        AdLog.info(TAG, "init: --> ");
        dispatcher = options;
        // Each call rebuilds the default client with 30 000 ms for all three builder calls,
        // replacing any earlier one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.ʼ(30 * 1000, TimeUnit.MILLISECONDS);
        builder.ʽ(30 * 1000, TimeUnit.MILLISECONDS);
        builder.ʻ(30 * 1000, TimeUnit.MILLISECONDS);
        defaultClient = builder.ʻ_2();
    }


    @Override
    public void executeGet(GetRequest getRequest, ResponseCallback responseCallback) {
        executeRequest(getRequest, responseCallback);
    }


    @Override
    public void executePost(PostRequest postRequest, ResponseCallback responseCallback) {
        executeRequest(postRequest, responseCallback);
    }
}
