/*
 * Reads and writes string values in one named preferences file, opened with MODE_MULTI_PROCESS so
 * separate processes share it.
 */
package com.tencent.news.dlplugin.report.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpReport {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("tn-sp-report", Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context context, String key, String defValue) {
        // An empty key is rejected as well as a null one, both with NullPointerException.
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("SpReport key cannot be null");
        }
        return getSp(context).getString(key, defValue);
    }


    public static void putString(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("SpReport key cannot be null");
        }
        // commit writes synchronously, blocking the caller until the write finishes.
        getSp(context).edit().putString(key, value).commit();
    }
}
