/*
 * Reads preload settings from the "velen_preload" object nested in a given JSON object, and adapts
 * platform web responses to the imported external WebResourceResponse type. Each getter resolves
 * that object through getPreloadObject first and returns null if it is missing or invalid.
 */
package com.qq.e.comm.plugin.preload;

import android.os.Build;

import com.qq.e.comm.plugin.util.JsonArrays;
import com.qq.e.comm.plugin.util.JsonUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreloadConfig {

    public static WebResourceResponse convertResponse(android.webkit.WebResourceResponse webResourceResponse) {
        // The platform class has the status code, reason phrase and headers getters only from API
        // 21, so older devices get null.
        if (webResourceResponse == null || Build.VERSION.SDK_INT < 21) {
            return null;
        }

        return new WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(),
                webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase(),
                webResourceResponse.getResponseHeaders(), webResourceResponse.getData());

    }

    public static List<String> getPreloadPages(JSONObject json) {
        JSONObject veObject = getPreloadObject(json);
        if (!JsonUtils.isValid(veObject)) {
            return null;
        }
        // optJSONArray gives null when preload_page is absent or is not an array.
        JSONArray pageArray = veObject.optJSONArray("preload_page");
        return JsonArrays.toStringList(pageArray);
    }

    public static String getPreloadJsonUrl(JSONObject json) {
        JSONObject veObject = getPreloadObject(json);
        if (!JsonUtils.isValid(veObject)) {
            return null;
        }
        // When the preload object exists but the key is absent, optString returns an empty string
        // rather than null, so callers must check for both.
        return veObject.optString("preload_json_url");
    }

    public static String getPreloadLandingPage(JSONObject json) {
        JSONObject veObject = getPreloadObject(json);
        if (!JsonUtils.isValid(veObject)) {
            return null;
        }
        return veObject.optString("preload_landing_page");
    }

    public static String getPreloadJsonKey(JSONObject json) {
        JSONObject veObject = getPreloadObject(json);
        if (!JsonUtils.isValid(veObject)) {
            return null;
        }
        return veObject.optString("preload_json_key");
    }

    /**
     * Returns the "velen_preload" object of the given json, or null if it is missing.
     */
    private static JSONObject getPreloadObject(JSONObject json) {
        if (JsonUtils.isValid(json)) {
            JSONObject veObject = json.optJSONObject("velen_preload");
            if (JsonUtils.isValid(veObject)) {
                return veObject;
            }
        }

        return null;
    }


}
