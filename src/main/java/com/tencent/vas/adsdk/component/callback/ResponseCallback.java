package com.tencent.vas.adsdk.component.callback;

import com.tencent.vas.adsdk.component.net.IHttpClient;

import okhttp3.Response;

/**
 * Handles the result of a network call
 * @param <T> The type of data to be returned.
 */

public interface ResponseCallback<T> {

    /**
     * Turns the raw OkHttp response into T; the shown implementations report a failure through
     * onError and then return null.
     */
    T parseResponse(Response response);

    void onSuccess(T response);

    void onError(IHttpClient.RequestException e);

    /**
     * handles a successful call.
     * @param response The data as it was returned by the server.
     */
    void handleSuccess(T response);

    /**
     * In the shown implementations, onError logs the failure and then delegates here.
     */
    void handleError(IHttpClient.RequestException e);
}
