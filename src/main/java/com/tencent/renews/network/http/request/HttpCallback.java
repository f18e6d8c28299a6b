package com.tencent.renews.network.http.request;

import com.tencent.renews.network.http.model.HttpCode;

/**
 * Http 请求回调.
 */
public interface HttpCallback {

    /**
     * 请求成功.
     */
    void onHttpRecvOK(HttpRequest3 request, final Object response);

    /**
     * 请求返回错误.
     */
    void onHttpRecvError(HttpRequest3 request, final HttpCode errCode, final String errMsg);

    /**
     * 请求被取消.
     */
    void onHttpRecvCancelled(HttpRequest3 request);
}
