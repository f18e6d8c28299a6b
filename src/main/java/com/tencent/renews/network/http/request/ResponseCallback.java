package com.tencent.renews.network.http.request;

/**
 * Reports a request's outcome: typed data on success, or an error code and message.
 */
public interface ResponseCallback<T> {

    void onSuccess(final RequestInfo requestInfo, T data);

    void onError(final RequestInfo requestInfo, Integer errorCode, String errorMsg);
}
