/*
 * Holds the settings for one push HTTP call, which PushHttpClientAdapter reads when it builds the
 * request. With every flag left false, the call is a POST to a relative url on the CDN host with
 * no user info.
 */
package com.tencent.reading.push.bridge.request;

import java.util.HashMap;
import java.util.Map;

public class PushRequest {
    public Map<String, String> bodyParams;
    public boolean attachUserInfo = false;
    public boolean absoluteUrl = false;
    public boolean useSecondaryHost = false;
    public boolean useGet = false;
    public Map<String, String> params;
    public String url;

    /**
     * The map is created on first use, and a repeated key overwrites the earlier value.
     */
    public void addParam(String key, String value) {
        if (this.params == null) {
            this.params = new HashMap();
        }
        this.params.put(key, value);
    }

    public void addParams(Map<String, String> map) {
        if (map != null && map.size() != 0) {
            if (this.params == null) {
                this.params = new HashMap();
            }
            this.params.putAll(map);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
