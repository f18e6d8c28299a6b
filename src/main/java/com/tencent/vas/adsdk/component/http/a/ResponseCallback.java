/*
 * Contract for turning a response into a T with parse and reporting it through onSuccess or
 * onError; BytesCallback and JsonCallback route those calls to deliverSuccess and deliverError.
 */
package com.tencent.vas.adsdk.component.http.a;

import com.tencent.vas.adsdk.component.net.IHttpClient;

import okhttp3.Response;

public interface ResponseCallback<T> {

    void onSuccess(T result);


    void onError(IHttpClient.RequestException e);



    void deliverSuccess(T result);


    void deliverError(IHttpClient.RequestException e);


    T parse(Response response);
}
