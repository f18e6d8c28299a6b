package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 * The Weibo open API can't be reached from here, so each request ends in onWeiboException.
 */
public class AsyncWeiboRunner {
    private final Context context;

    public AsyncWeiboRunner(Context context) {
        this.context = context;
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo API is not available: " + url));
        }
    }
}
