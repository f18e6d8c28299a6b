package com.sina.weibo.sdk.share;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
