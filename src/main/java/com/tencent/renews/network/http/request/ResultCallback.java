package com.tencent.renews.network.http.request;

/**
 * 请求结果回调
 */
public interface ResultCallback<T> {

    /**
     * 请求成功的回调
     */
    void onSuccess(NetRequest request, T response);

    /**
     * 请求失败的回调
     *
     * @param code      错误码
     * @param errorMesg 错误原因
     */
    void onFailure(NetRequest request, Integer code, String errorMesg);
}
