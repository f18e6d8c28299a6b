/*
 * Script-callable storage module named "cache", backed by SharedPreferences. Each of its script
 * methods is declared with uiThread false. setItem, getItem, remove and clear work on the shared
 * file. getItem answers through a script callback with a JSON object when the stored text parses,
 * else with the raw string. saveListData and getListData keep one "newslist" string per url. The
 * static helpers let native code read the same shared file, for example by the "_ckey" url
 * parameter.
 */
package com.tencent.reading.viola.module;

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
 * 缓存module
 */
public class CacheModule extends BaseModule implements Destroyable {

    /**
     * Key-value methods share the single "sp_viola" file. List data goes to a separate "sp_viola_"
     * + url file per url, with each "/" in the url written as "%2F".
     */
    private static final String SP_VIOLA_KEY = "sp_viola";
    public static final String TAG = "CacheModule";

    public static final String MODULE_NAME = "cache";

    @JSMethod(uiThread = false)
    public void setItem(String key, String value){
        SharedPreferences sharedPreferences = getSharePreference();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() persists asynchronously, but the in-memory SharedPreferences already holds the
        // value, so a getItem right after sees it.
        editor.apply();
    }

    @JSMethod(uiThread = false)
    public void getItem(String key, String callback) {
        SharedPreferences sharedPreferences = getSharePreference();
        // A missing key gives an empty string, which fails JSON parsing, so the callback then
        // receives an empty string.
        String data = sharedPreferences.getString(key, "");

        JSONObject jsonObject = null;
        // Only a JSON object parses here; an array or plain text goes back as the raw stored
        // string.
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
        }
        if (jsonObject != null) {
            ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", callback, jsonObject, true);
        } else {
            ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", callback, data, true);
        }

    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @JSMethod(uiThread = false)
    public void remove(String key) {
        SharedPreferences sharedPreferences = getSharePreference();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void destroy() {

    }

    @JSMethod(uiThread = false)
    public void clear() {
        SharedPreferences sharedPreferences = getSharePreference();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Empties only the shared file; per-url list files written by saveListData are left as
        // they are.
        editor.clear();
        editor.apply();
    }

    public static SharedPreferences getSharePreference(){
        return AppGlobals.getApplication().getSharedPreferences(SP_VIOLA_KEY, Context.MODE_PRIVATE);
    }

    public static String getPageDataCacheFromUrl(String url) {
        if (TextUtils.isEmpty(url)){
            return null;
        }
        // For a url like "...?_ckey=abc" this returns the shared-file value stored under "abc"
        // (for example by setItem). It returns null when the url, the parameter or the stored
        // value is missing.
        String value = UriParamUtils.getUriParam(Uri.parse(url), "_ckey");
        if (!TextUtils.isEmpty(value)) {
            SharedPreferences sharedPreferences = getSharePreference();
            return sharedPreferences.getString(value, null);
        }
        return null;
    }

    /**
     * 保存页面列表数据
     */
    @JSMethod(uiThread = false)
    public void saveListData(String url, String data) {
        // Each url gets its own preferences file, so saving one url's list never overwrites
        // another's.
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences(listSpName(url),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("newslist", data);
        editor.apply();
    }

    /**
     * 获取页面列表数据
     */
    @JSMethod(uiThread = false)
    public void getListData(String url, String callback) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(listSpName(url),
                Context.MODE_PRIVATE);
        // A url that has never been saved gives an empty string to the callback.
        String data = sp.getString("newslist", "");

        ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", callback, data, true);
    }

    private static String listSpName(String url) {
        // Example: url "a/b" maps to file "sp_viola_a%2Fb"; a null url becomes the text "null"
        // through String.valueOf, giving "sp_viola_null".
        return SP_VIOLA_KEY + "_" + String.valueOf(url).replace("/", "%2F");
    }
}
