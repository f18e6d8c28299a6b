package com.tencent.reading.push.bridge.request;

/**
 * 发送结果的回调接口
 */
public interface PushCallback<T> {

    // 失败回调
    void onFailure(PushRequest pushRequest, OemPushError err, String msg);

    // 结果回调
    void onResult(PushRequest pushRequest, T result);

    // 无结果的回调
    void onSuccess(PushRequest pushRequest);
}
