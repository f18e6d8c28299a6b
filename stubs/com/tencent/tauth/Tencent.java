// Stand-in for outside code: part of the QQ connect SDK (sign-in and share), written from its
// callers. Nothing reaches QQ here: sign-in and share end in onError at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    /** The error given when QQ can't be reached. */
    public static final int ERROR_UNAVAILABLE = -6;

    private final QQToken mToken;
    private static boolean sPermissionGranted;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    public String getAccessToken() {
        return mToken.getAccessToken();
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public long getExpiresIn() {
        long left = mToken.getExpireTime() - System.currentTimeMillis();
        return left > 0 ? left / 1000L : 0;
    }

    /**
     * Restores a saved session: access_token, expires_in and openid.
     */
    public void initSessionCache(JSONObject session) {
        if (session == null) {
            return;
        }
        mToken.setAccessToken(session.optString("access_token", null), session.optString("expires_in", "0"));
        mToken.setOpenId(session.optString("openid", null));
    }

    /**
     * The session kept for the given app: access_token, expires_in (seconds left), openid and
     * expires_time (epoch milliseconds). Only the session set on this object is kept, so it is
     * empty until one is set, or for another app id.
     */
    public JSONObject loadSession(String appId) {
        JSONObject session = new JSONObject();
        if (mToken.getAccessToken() == null || appId == null || !appId.equals(mToken.getAppId())) {
            return session;
        }
        try {
            session.put("access_token", mToken.getAccessToken());
            session.put("expires_in", String.valueOf(getExpiresIn()));
            session.put("openid", mToken.getOpenId());
            session.put("expires_time", String.valueOf(mToken.getExpireTime()));
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
        return session;
    }

    private static int unavailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ is not available", null));
        }
        return ERROR_UNAVAILABLE;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return unavailable(listener);
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        return unavailable(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    /** Hands QQ's answer to the listener; nothing comes from QQ here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
