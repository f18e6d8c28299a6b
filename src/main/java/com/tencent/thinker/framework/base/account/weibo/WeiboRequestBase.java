/*
 * Holds the context, app key and OAuth2 token shared by Weibo API request subclasses, and sends
 * their requests asynchronously through the Weibo SDK runner. Each send adds the token to the
 * caller's parameters before dispatch.
 */
package com.tencent.thinker.framework.base.account.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * <p>微博API请求的基类。</p>
 *
 */
public abstract class WeiboRequestBase {

    private static final String TAG = WeiboRequestBase.class.getName();
    protected Context context;
    protected String appKey;
    protected Oauth2AccessToken accessToken;

    public WeiboRequestBase(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * 发送异步的GET/POST/DELETE请求。
     *
     * @param url 请求的http地址。
     * @param param 请求http所需的参数。
     * @param httpMethod 请求Http 的方法：GET,POST,DELETE
     * @param listener 请求的回调listener。
     */
    protected void sendRequest(String url, WeiboParameters param, String httpMethod, RequestListener listener) {
        // A null token, parameters or listener, or an empty url or method, skips the request and
        // only logs; the listener is not called, so the caller gets no failure callback.
        if ((accessToken != null) && (!TextUtils.isEmpty(url))
                && param != null && !TextUtils.isEmpty(httpMethod)
                && listener != null) {
            // Writes into the caller's WeiboParameters, so that object still holds the token after
            // the call.
            param.put("access_token", accessToken.getToken());
            // A new runner is built for each call from the stored context.
            new AsyncWeiboRunner(context).requestAsync(url, param, httpMethod, listener);
        } else {
            LogUtil.e(TAG , "Argument error!");
        }
    }

}
