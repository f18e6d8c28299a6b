package com.tencent.renews.network.http.request;

import com.tencent.renews.network.http.model.HttpCode;

/**
 * SignedRequest 的结果回调.
 */
public interface HttpRecvListener {

    /**
     * 请求成功，result 为解析后的结果.
     */
    void onHttpRecvOK(SignedRequest request, Object result);

    /**
     * 请求返回错误.
     */
    void onHttpRecvError(SignedRequest request, HttpCode errCode, String errMsg);

    /**
     * 请求被取消.
     */
    void onHttpRecvCancelled(SignedRequest request);
}
