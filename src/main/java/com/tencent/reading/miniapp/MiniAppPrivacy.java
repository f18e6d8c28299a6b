package com.tencent.reading.miniapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

/**
 * Whether the user agreed to a mini app's privacy terms, kept per package name or id, so that the
 * dialog shows once per mini app until it is accepted.
 */
public class MiniAppPrivacy {
    private static final String SP_NAME = "mini_app_privacy";

    private static SharedPreferences prefs() {
        return AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed(String pkgNameOrId) {
        return !TextUtils.isEmpty(pkgNameOrId) && prefs().getBoolean(pkgNameOrId, false);
    }

    public static void setAgreed(String pkgNameOrId) {
        if (!TextUtils.isEmpty(pkgNameOrId)) {
            prefs().edit().putBoolean(pkgNameOrId, true).apply();
        }
    }
}
