/*
 * Wraps an asynchronous HTTP request so that its outcome reaches a single-method callback: the
 * response body as the caller's type on success, and null in every other case. requestShortUrl
 * hands the request to HttpTaskLauncher with an adapter whose three callback methods each call
 * ResultCallback.onResult once.
 */
package com.tencent.renews.network.http.util;

import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.task.HttpTaskLauncher;
import com.tencent.renews.network.utils.LogUtils2;

/**
 * 请求相关工具方法类
 */
public class RequestUtils {

    /**
     * 将结果回调给void onResult(T data)回调
     */
    public interface ResultCallback<T> {
        void onResult(T data);
    }

    /**
     * callback must not be null. Error, cancel, a failed cast and a successful response with a
     * null body all report null.
     */
    public static <T> void requestShortUrl(HttpRequest3 shortUrlRequest, final ResultCallback<T> callback) {
        // A null request is answered at once on the caller's thread, before anything is submitted.
        if (shortUrlRequest == null) {
            callback.onResult(null);
            return;
        }

        HttpTaskLauncher.submitHttpRequest(shortUrlRequest, new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest3 request, Object bundle) {
                        // An empty successful response is reported the same way as an error, so
                        // callers cannot tell the two apart.
                        if (bundle == null) {
                            callback.onResult(null);
                            return;
                        }

                        try {
                            T t = (T) bundle;
                            callback.onResult(t);
                        } catch (ClassCastException e) {
                            LogUtils2.logError("maple", "RequestUtils.requestShortUrl() ", e);
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 request, HttpCode returnCode, String errorMsg) {
                        // The error code and message are dropped; only the null result reaches the
                        // caller.
                        callback.onResult(null);
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 request) {
                        callback.onResult(null);
                    }
        });
    }

}
