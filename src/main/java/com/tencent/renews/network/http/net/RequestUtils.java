/*
 * Runs a SignedRequest through RequestDispatcher and reduces its outcomes to a single callback
 * value. On success the callback gets the result cast to T. It gets null for a null request, a
 * null result, a failed cast, an error or a cancellation.
 */
package com.tencent.renews.network.http.net;

import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.task.RequestDispatcher;
import com.tencent.renews.network.utils.LogUtils2;

public class RequestUtils {

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    /**
     * The callback must not be null, because even the null-request path calls it.
     */
    public static <T> void requestShortUrl(SignedRequest request, final ResultCallback<T> callback) {
        if (request == null) {
            callback.onResult(null);
            return;
        }
        RequestDispatcher.execute(request, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                if (result == null) {
                    callback.onResult(null);
                    return;
                }
                try {
                    // Because T is erased, this cast does not check the type itself. A
                    // ClassCastException thrown while the callback runs is also caught below, and
                    // the callback is then called again with null.
                    T t = (T) result;
                    callback.onResult(t);
                } catch (ClassCastException e) {
                    LogUtils2.log("maple", "RequestUtils.requestShortUrl() ", e);
                    callback.onResult(null);
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {
                callback.onResult(null);
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                callback.onResult(null);
            }
        });
    }
}
