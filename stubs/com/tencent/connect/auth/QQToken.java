// Stand-in for outside code: part of the QQ connect SDK (sign-in and share), written from its
// callers. Nothing reaches QQ here: sign-in and share end in onError at once.
package com.tencent.connect.auth;

public class QQToken {
    private final String mAppId;
    private String mAccessToken;
    private String mOpenId;
    private long mExpireTime;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        try {
            mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            mExpireTime = 0;
        }
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public long getExpireTime() {
        return mExpireTime;
    }
}
