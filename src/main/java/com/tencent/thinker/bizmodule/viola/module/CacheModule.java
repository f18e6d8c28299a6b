/*
 * JS module "cache" that stores strings in SharedPreferences. Key/value items live in one shared
 * "sp_viola" store, while each list id gets its own "sp_viola_<listId>" file holding a single
 * "newslist" string. Writes use apply and so return before the data is on disk, and reads answer
 * JS through callbackJavascript on this module's "callback" method. getPageDataCacheFromUrl lets
 * native code read a shared-store entry named by a URL's "_ckey" parameter.
 */
package com.tencent.thinker.bizmodule.viola.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.bridge.ViolaBridgeManager;
import com.tencent.viola.commons.Destroyable;
import com.tencent.viola.module.BaseModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据缓存的类
 */

public class CacheModule extends BaseModule implements Destroyable {

    /**
     * Uses the application context, so every caller, including KbViolaService, reaches the same
     * store.
     */
    public static SharedPreferences getSharePreference() {
        Context appCtx = AppGlobals.getApplication();
        return appCtx.getSharedPreferences("sp_viola", Context.MODE_PRIVATE);
    }

    // 直接干掉数据缓存
    @JSMethod(uiThread = false)
    public void clear() {
        SharedPreferences.Editor ed = getSharePreference().edit();
        ed.clear();
        ed.apply();
    }


    @JSMethod(uiThread = false)
    public void saveListData(String listId, String listDataStr) {
        Context appCtx = AppGlobals.getApplication();
        // Each list has its own file, for example listId "top" gives "sp_viola_top". A later save
        // for the same id overwrites the previous string.
        SharedPreferences prefs = appCtx.getSharedPreferences("sp_viola_" + listId, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("newslist", listDataStr);
        ed.apply();
    }


    /**
     * 获取列表的数据
     *
     * @param listId   列表的id
     * @param callback js对应的callback
     */
    @JSMethod(uiThread = false)
    public void getListData(String listId, String callback) {
        Context appCtx = AppGlobals.getApplication();
        SharedPreferences prefs = appCtx.getSharedPreferences("sp_viola_" + listId, Context.MODE_PRIVATE);
        // A list never saved answers JS with an empty string.
        String listDataStr = prefs.getString("newslist", "");
        // Requires an attached ViolaInstance to get the instance id for the reply.
        ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", callback, listDataStr, true);
    }

    /**
     * 获取key对应的缓存数据
     *
     * @param keyvalue js端缓存的数据key
     * @param callback js对应的callback
     */
    @JSMethod(uiThread = false)
    public void getItem(String keyvalue, String callback) {
        // A value that parses as a JSON object is returned as an object, and any other value is
        // returned as the raw string. For example "{\"a\":1}" comes back as an object and "abc" as
        // text. A missing key reads as "", which fails to parse and is returned as "".
        String value = getSharePreference().getString(keyvalue, "");
        JSONObject result = null;
        try {
            result = new JSONObject(value);
        } catch (JSONException ignored) {

        }
        if (result != null) {
            ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", callback, result, true);
        } else {
            ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", callback, value, true);
        }
    }

    /**
     * 设置key对应的缓存数据
     *
     * @param keyvalue js端缓存的数据key
     * @param value    value
     */
    @JSMethod(uiThread = false)
    public void setItem(String keyvalue, String value) {
        // The value is stored as given and is only parsed again when read by getItem.
        SharedPreferences.Editor ed = getSharePreference().edit();
        ed.putString(keyvalue, value);
        ed.apply();
    }

    @JSMethod(uiThread = false)
    public void remove(String keyvalue) {
        SharedPreferences.Editor ed = getSharePreference().edit();
        ed.remove(keyvalue);
        ed.apply();
    }

    @Override
    public String getModuleName() {
        return "cache";
    }

    @Override
    public void destroy() {

    }

    /**
     * 从Url中获取缓存
     *
     * @param url 链接
     * @return 缓存字符串
     */
    public static String getPageDataCacheFromUrl(String url) {
        // Returns null for an empty URL, a URL without "_ckey", or a key with no stored entry.
        if (TextUtils.isEmpty(url)) return null;
        Uri pageUri = Uri.parse(url);
        String cacheKey = UriParamUtils.getUriParam(pageUri, "_ckey");
        String cacheData = null;
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheData = getSharePreference().getString(cacheKey, null);
        }
        return cacheData;
    }
}
