/*
 * Reads the newFrom, subType and extraInfo query parameters from a notification URI. When newFrom
 * mentions push, it exposes them as a map with newFrom normalized to "push".
 */
package com.tencent.reading.push.router;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 点通知栏跳转附加参数
 *
 */

public class PushFromParams {

    private String newFrom;
    private String subType;
    private String extraInfo;

    public PushFromParams(Uri uri) {
        // A null or opaque URI throws; the catch leaves any field not yet read as null.
        try {
            this.newFrom = uri.getQueryParameter("newFrom");
            this.subType = uri.getQueryParameter("subType");
            this.extraInfo = uri.getQueryParameter("extraInfo");
        } catch (Throwable th) {

        }
    }

    public Map<String, String> toQueryMap() {
        Map<String, String> map = new HashMap<>();
        if (!isFromPush()) {
            return map;
        }
        map.put("newFrom", "push");
        // subType and extraInfo may be stored as null values in the map.
        map.put("subType", subType);
        map.put("extraInfo", extraInfo);
        return map;
    }

    public boolean isFromPush() {
        //防止为null情况
        return newFrom != null && newFrom.contains("push");
    }
}
