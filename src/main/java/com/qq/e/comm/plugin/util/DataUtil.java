/*
 * Stateless static helpers that sum resource sizes listed in a JSON array, read URL query
 * parameters, classify URLs by simple string checks, and copy ad fields from a JSON parameter
 * object into a StatEvent. Each method works only on its arguments.
 */
package com.qq.e.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.plugin.json.JsonUtils;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Velen util
 */
public class DataUtil {

    public static long sumResourceSize(JSONArray resourceArray) {
        if (JsonUtils.isEmpty(resourceArray)) {
            return 0;
        }
        long size = 0L;
        // The try wraps the whole loop, so if getJSONObject throws at some index the sum stops
        // there and the partial total is returned; e.g.
        // [{resourceSize:10},{resourceSize:5},"x",{resourceSize:7}] returns 15.
        try {
            for (int i = 0; i < resourceArray.length(); i++) {
                JSONObject resource = resourceArray.getJSONObject(i);
                if (JsonUtils.isNotEmpty(resource)) {
                    // optLong gives 0 when resourceSize is missing or not numeric, so such entries
                    // add nothing.
                    size += resource.optLong("resourceSize");
                }
            }
        } catch (Exception e) {
            Logger.error("VelenUtil", e.toString());
        }
        return size;
    }

    public static String getQueryParam(String url, String key) {
        return Uri.parse(url).getQueryParameter(key);
    }

    public static boolean isHttpUrl(String downloadUrl) {
        return !TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("http");
    }

    /**
     * Only emptiness is checked: null or "" gives 1, and any other string gives 2.
     */
    public static int getSourceType(String resourceOrPageUrl) {
        if (TextUtils.isEmpty(resourceOrPageUrl)) {
            return 1;
        }
        return 2;
    }

    /**
     * 是否是页面链接
     */
    public static boolean isPageUrl(String resourceOrPageUrl) {
        // Plain substring test, so "page" anywhere in the string counts, including inside a query
        // value.
        return !TextUtils.isEmpty(resourceOrPageUrl) && resourceOrPageUrl.contains("page");
    }

    /**
     * 是否是离线资源链接
     */
    public static boolean isOfflineUrl(String realUrl) {
        // Plain substring test, so "offline" anywhere in the string counts.
        return !TextUtils.isEmpty(realUrl) && realUrl.contains("offline");
    }

    public static StatEvent buildStatEvent(JSONObject param, JSONObject data0) {
        StatEvent statEvent = new StatEvent();
        // Without param, the classification fields keep StatEvent's defaults, yet data0 is still
        // attached. With param, missing keys become "" or 0 through the opt getters.
        if (JsonUtils.isNotEmpty(param)) {
            statEvent.setCl(param.optString("cl"));
            statEvent.setTraceId(param.optString("traceid"));
            statEvent.setAdFirstCategory(param.optInt("ad_first_category"));
            statEvent.setAdvertiserId(param.optInt("advertiser_id"));
            statEvent.setProductType(param.optInt("producttype"));
            statEvent.setInnerAdShowType(param.optInt("inner_adshowtype"));
        }
        statEvent.setData(data0);
        return statEvent;
    }
}
