/*
 * JSON and intent-extra helpers that fall back to a default value instead of throwing on bad JSON.
 * parseStatInfo reads the stat URLs, guid, qua and userOpAction extras of a push intent and takes
 * the "k1" plugin version from ext_stat_info. It builds a PushStatInfo only when the activeData
 * JSON holds non-empty pushScheme and pushTitle. The typed getters serve both that parser and
 * PushStatInfo's level parsing.
 */
package com.tencent.headsuprovider;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private static int defaultCode = -1;

    /**
     * A parse failure and a missing key both return defaultValue. Each call parses the whole
     * string again, so reading several keys costs one parse per key.
     */
    public static int getJsonInt(String content, String key, int defaultValue) {
        try {
            return new JSONObject(content).optInt(key, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * A missing extra, or one that fails to unparcel or cast, returns defaultBmp; catching
     * Throwable also covers the ClassCastException when the extra is not a Bitmap.
     */
    public static Bitmap getBitmapExtra(Intent data, String key, Bitmap defaultBmp) {
        Bitmap bmp;
        try {
            bmp = (Bitmap) data.getParcelableExtra(key);
            if (bmp == null)
                bmp = defaultBmp;
        } catch (Throwable t) {
            bmp = defaultBmp;
        }

        return bmp;
    }

    public static HeadsUpTypes.PushStatInfo parseStatInfo(Intent intent) {
        String guidString;
        String qua;
        String showUrl;
        String clickUrl;
        String errorUrl;
        String v4Url;
        String userOpAction;
        int reportDetail;
        String tbsUgPluginVersion;
        // Returns null when the intent is null, activeData is empty, or pushScheme or pushTitle is
        // missing; callers must treat null as "no stat info".
        if (intent == null) {
            return null;
        } else {
            clickUrl = intent.getStringExtra("stat_url_click");
            Log.d("ServiceDispatchEngine", "stat_url_click:" + clickUrl);
            showUrl = intent.getStringExtra("stat_url_show");
            Log.d("ServiceDispatchEngine", "stat_url_show:" + showUrl);
            errorUrl = intent.getStringExtra("stat_url_error");
            Log.d("ServiceDispatchEngine", "stat_url_error:" + errorUrl);
            v4Url = intent.getStringExtra("stat_url_v4");
            Log.d("ServiceDispatchEngine", "stat_url_v4:" + v4Url);
            guidString = intent.getStringExtra("q-guid");
            Log.d("ServiceDispatchEngine", "guid:" + guidString);
            qua = intent.getStringExtra("q-ua");
            Log.d("ServiceDispatchEngine", "qua:" + qua);
            userOpAction = intent.getStringExtra("user_op_action");
            Log.d("ServiceDispatchEngine", "userOpAction:" + userOpAction);
            String exStatInfo = intent.getStringExtra("ext_stat_info");
            Log.d("ServiceDispatchEngine", "ext_stat_info:" + exStatInfo);

            // The version is "" when ext_stat_info is absent, but null when the JSON is present
            // and lacks "k1" or fails to parse.
            if (TextUtils.isEmpty(exStatInfo)) {
                Log.d("ServiceDispatchEngine", "exStatInfo... Empty");
                tbsUgPluginVersion = "";
            } else {
                tbsUgPluginVersion = JsonUtils.getJsonString(exStatInfo, "k1");
                Log.d("ServiceDispatchEngine", "TbsUgPluginVer:" + tbsUgPluginVersion);
                if (TextUtils.isEmpty(tbsUgPluginVersion)) {
                    Log.d("ServiceDispatchEngine", "TbsUgPluginVer... Empty");
                }
            }

            String activeData = intent.getStringExtra("activeData");
            Log.d("ServiceDispatchEngine", "activeData:" + activeData);

            if (TextUtils.isEmpty(activeData)) {
                Log.d("ServiceDispatchEngine", "jsonData ...decode fail");
                return null;
            }

            // pushScheme and pushTitle are only checked for presence; they gate creation of the
            // result but are not stored in it.
            String pushScheme = JsonUtils.getJsonString(activeData, "pushScheme");
            if (TextUtils.isEmpty(pushScheme)) {
                Log.d("ServiceDispatchEngine", "pushScheme ...decode fail");
                return null;
            }

            String pushMsg = JsonUtils.getJsonString(activeData, "pushTitle");
            if (TextUtils.isEmpty(pushMsg)) {
                Log.d("ServiceDispatchEngine", "pushTitle ...decode fail");
                return null;
            }

            // A missing or non-numeric reportDetail becomes 0; StatReporter enables detail reports
            // only when it is exactly 1.
            reportDetail = JsonUtils.getJsonInt(activeData, "reportDetail", 0);
            Log.d("ServiceDispatchEngine", "reportDetail:" + reportDetail);

            return new HeadsUpTypes.PushStatInfo(guidString, qua, showUrl, clickUrl, errorUrl, v4Url, userOpAction, reportDetail, tbsUgPluginVersion);
        }
    }


    public static String getJsonString(String content, String key) {
        try {
            // Passing null as the fallback makes a missing key return null rather than an empty
            // string.
            return new JSONObject(content).optString(key, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A missing key and bad JSON both read as false.
     */
    public static boolean getJsonBoolean(String content, String key) {
        try {
            return new JSONObject(content).optBoolean(key, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
