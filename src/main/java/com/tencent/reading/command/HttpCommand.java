package com.tencent.reading.command;

import android.os.Handler;
import android.os.Looper;

import com.tencent.reading.http.HttpEngine;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.task.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the app's api: a form request that the HTTP layer runs, whose result reaches an
 * {@link HttpCallback} on the main thread (the HttpDataRequest$2, $3 and $4 tasks).
 */
public class HttpCommand extends FormRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The api's url, without the common params added when the request is prepared. */
    public String apiUrl;
    private String monitorTag;
    private boolean keepParamsOnRetry;

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        this.apiUrl = url;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getHttpTag() {
        return tag;
    }

    /** Names the request in performance events; the api url unless set. */
    public String getMonitorTag() {
        return monitorTag != null ? monitorTag : apiUrl;
    }

    public void setMonitorTag(String monitorTag) {
        this.monitorTag = monitorTag;
    }

    public void cancel(boolean cancel) {
        this.cancelled = cancel;
    }

    public Map<String, String> getHeaders() {
        return headParams;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzipResponse(boolean gzip) {
        this.gzip = gzip;
    }

    public boolean isRetryable() {
        return retry;
    }

    public boolean keepParamsOnRetry() {
        return keepParamsOnRetry;
    }

    /** New time params and signature before a retry. */
    public void refreshParams() {
        reBuildSystemInfo();
    }

    public Object getExtra() {
        return extraInfo;
    }

    public void setExtra(Object extra) {
        this.extraInfo = extra;
    }

    /** The body params of the request, never null. */
    public Map<String, String> getExtraInfo() {
        if (bodyParams == null) {
            bodyParams = new HashMap<String, String>();
        }
        return bodyParams;
    }

    public String getUrlParam(String key) {
        return urlParams == null ? null : urlParams.get(key);
    }

    /** Prepares the request, as prepareRequest does, and gives the result as an engine code. */
    public com.tencent.reading.http.network.HttpCode checkRequest() {
        HttpCode code = prepareRequest();
        try {
            return com.tencent.reading.http.network.HttpCode.valueOf(code.name());
        } catch (IllegalArgumentException e) {
            return com.tencent.reading.http.network.HttpCode.ERROR_SERVICE_ACCESS;
        }
    }

    /**
     * Runs the request and posts its result to the callback on the main thread.
     */
    public void send(final HttpCallback callback) {
        HttpManager.getInstance().execute(this, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                if (callback != null) {
                    MAIN.post(new HttpDataRequest$2(HttpCommand.this, callback, HttpCommand.this, result));
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode errCode, String errMsg) {
                if (callback != null) {
                    MAIN.post(new HttpDataRequest$3(HttpCommand.this, callback, HttpCommand.this,
                            HttpEngine.HttpCode.valueOf(errCode.name()), errMsg));
                }
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                if (callback != null) {
                    MAIN.post(new HttpDataRequest$4(HttpCommand.this, callback, HttpCommand.this));
                }
            }
        });
    }
}
