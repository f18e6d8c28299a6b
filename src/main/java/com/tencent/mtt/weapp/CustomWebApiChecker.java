/*
 * Decides whether a named custom web API may be called by looking up the host package name in a
 * fixed JSON whitelist keyed by package. The singleton is fetched through getInstance, and
 * setPackageName picks that package's entry and parses it into a list. isWebApiAllowed then checks
 * names against that list; until a package found in the config has been set, every check returns
 * false.
 */
package com.tencent.mtt.weapp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 单例类，这里maintain两份data, 一份是json字符串，一份是从json生成的list */
public class CustomWebApiChecker {

    private String packageName;

    // maintain a white list for some specific custom web api's
    private static String customWebApiConfig =
            "{"
            + "'com.tencent.reading':['isAppInstalled'],"
            + "'com.tencent.msshell':['isAppInstalled', 'getNetwotkType']"
            + "}";
    private List<String> customWebApiList;
    private static CustomWebApiChecker instance = null;

    /**
     * Lazily builds the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static CustomWebApiChecker getInstance() {
        if (instance == null) {
            synchronized (CustomWebApiChecker.class) {
                if (instance == null) {
                    instance = new CustomWebApiChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first non-null name takes effect and triggers parsing; later calls, even with a
     * different name, are ignored.
     */
    public void setPackageName(String packageName) {
        if (this.packageName == null && packageName != null) {
            this.packageName = packageName;
            parseCustomWebApiList();
        }
    }

    public boolean isWebApiAllowed(String apiName) {
        if (apiName == null || apiName.isEmpty()) {
            return false;
        }

        if (this.customWebApiList == null || this.customWebApiList.isEmpty()) {
            return false;
        }

        return this.customWebApiList.contains(apiName);
    }

    /**
     * Reads only the array stored under the current package name; a package absent from the
     * config, or JSON that fails to parse, leaves customWebApiList null. For "com.tencent.reading"
     * the list becomes [isAppInstalled], so a later check for getNetwotkType returns false.
     */
    private void parseCustomWebApiList() {
        try {
            JSONObject jsonObject = new JSONObject(customWebApiConfig);
            JSONArray jsonArray = jsonObject.optJSONArray(this.packageName);
            if (jsonArray == null)
                return;
            Log.i("MSCustomWebAPIChecker", "parseCustomWebAPIList, mPackageName:" + this.packageName + ", jsonArray:" + jsonArray.toString());
            this.customWebApiList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String api = jsonArray.optString(i);
                // optString returns an empty string when there is no value at the index, and such
                // entries are skipped rather than whitelisting an empty name.
                if (!api.isEmpty()) {
                    this.customWebApiList.add(api);
                }
            }
            Log.i("MSCustomWebAPIChecker", "parseCustomWebAPIList, mCustomWebAPIList:" + this.customWebApiList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
