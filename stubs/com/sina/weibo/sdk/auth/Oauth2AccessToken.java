package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 * A sign-in's token; expiresTime is in seconds since the epoch, as the app compares it.
 */
public class Oauth2AccessToken {
    private final String token;
    private final String refreshToken;
    private final String uid;
    private final long expiresTime;

    public Oauth2AccessToken(String token, String refreshToken, String uid, long expiresTime) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.uid = uid;
        this.expiresTime = expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() / 1000L < expiresTime;
    }
}
