package com.tencent.oma.push.guid;

/**
 * Told how an asynchronous guid application ended.
 */
public interface GuidCallBack {
    void onSuccess(String guid);

    void onError(int errCode, String errMsg);
}
