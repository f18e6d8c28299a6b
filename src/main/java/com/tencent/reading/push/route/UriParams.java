/*
 * Reads newFrom, subType and extraInfo from a URI's query string, and exposes them as a report map
 * only when the launch came from a push.
 */
package com.tencent.reading.push.route;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UriParams {

    private String newFrom;

    private String subType;

    private String extraInfo;

    public UriParams(Uri uri) {
        // Any failure, such as a null uri or a URI that getQueryParameter rejects, leaves all
        // three fields null.
        try {
            this.newFrom = uri.getQueryParameter("newFrom");
            this.subType = uri.getQueryParameter("subType");
            this.extraInfo = uri.getQueryParameter("extraInfo");
        } catch (Throwable ignored) {
        }
    }

    public boolean isFromPush() {
        // Uses a substring match, so any newFrom containing "push" counts; toMap then records it
        // as exactly "push".
        return newFrom != null && newFrom.contains("push");
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // A non-push URI yields an empty map. For a push URI, subType and extraInfo may map to
        // null.
        if (isFromPush()) {
            map.put("newFrom", "push");
            map.put("subType", subType);
            map.put("extraInfo", extraInfo);
        }
        return map;
    }
}
