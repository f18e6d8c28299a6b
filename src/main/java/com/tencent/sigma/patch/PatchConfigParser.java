/*
 * Turns patch configuration JSON into PatchPackageInfo objects and name-to-md5 maps. parseConfig
 * and parseMd5Map first parse text, swallowing JSON errors, and then hand the result to
 * parseConfigObject or parseMd5MapArray. Those two read fields with opt accessors, so missing keys
 * fall back to defaults instead of throwing.
 */
package com.tencent.sigma.patch;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * config解析器
 */

class PatchConfigParser {


    /**
     * 解析配置
     *
     * 配置格式:
     * {"ret":0,
     *  "url":"",
     *  "new":[
     *      {"name":"classes.dex","md5":""}
     *  ],
     *  "old":[
     *      {"name":"classes.dex","md5":""}
     *  ],
     *  "isForceInstall":true,
     *  "version":3,
     *  "versionName":"5.3.1",
     *  "diffMethod":1,
     *  "forbidden":[4,27]
     * }
     */
    static PatchPackageInfo parseConfig(String configContent) {
        // Null or empty text gives null, and so does malformed JSON, since configObj then stays
        // null.
        if (TextUtils.isEmpty(configContent)) {
            return null;
        }
        JSONObject configObj = null;
        try {
            configObj = new JSONObject(configContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parseConfigObject(configObj);
    }

    static PatchPackageInfo parseConfigObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Keys are copied into fields exactly as mapped below; absent strings become empty, absent
        // ints 0 and absent booleans false.
        PatchPackageInfo info = new PatchPackageInfo();

        info.savePath = jsonObject.optString("ret");
        info.url = jsonObject.optString("url");

        info.newDexInfo = parseMd5MapArray(jsonObject.optJSONArray("new"));
        info.oldDexInfo = parseMd5MapArray(jsonObject.optJSONArray("old"));

        info.forceInstall = jsonObject.optBoolean("isForceInstall");
        info.version = jsonObject.optInt("version", 0);
        info.signature = jsonObject.optString("versionName");
        info.diffMethod = jsonObject.optInt("diffMethod", 0);
        info.patchType = jsonObject.optInt("patchType", 0);
        // open is true only when the value is exactly 1; for example, 2 or a missing key gives
        // false.
        info.open = jsonObject.optInt("open", 0) == 1;

        info.md5 = jsonObject.optString("patchPackageMd5");
        info.baseVersion = jsonObject.optInt("size");

        // When forbidden is absent or empty this gives null, not an empty array.
        info.dexLengths = parseIntArray(jsonObject.optJSONArray("forbidden"));

        info.resultCode = jsonObject.optInt("dexoat");
        return info;
    }

    static Map<String,String> parseMd5Map(String content) {
        if(TextUtils.isEmpty(content)) {
            return null;
        }
        JSONArray array = null;
        try {
            array = new JSONArray(content);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return parseMd5MapArray(array);
    }
    static Map<String,String> parseMd5MapArray(JSONArray jsonArray) {
        // Always returns a map, which is empty for a null or empty array.
        Map<String, String> map = new HashMap<String, String>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return map;
        }
        int len = jsonArray.length();
        JSONObject tmp;
        for (int i = 0; i < len; i++) {
            tmp = (JSONObject) jsonArray.opt(i);
            // Null elements are skipped; a duplicate name keeps the last md5, and an entry without
            // a name is stored under the empty string.
            if (tmp == null) {
                continue;
            }
            map.put(tmp.optString("name"), tmp.optString("md5"));
        }
        return map;
    }


    static int[] parseIntArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        int len = jsonArray.length();
        int[] array = new int[len];

        for (int i = 0; i < len; i++) {
            // Values that are not numbers become 0, so [4,"x"] gives {4,0}.
            array[i] = jsonArray.optInt(i);
        }
        return array;
    }
}
