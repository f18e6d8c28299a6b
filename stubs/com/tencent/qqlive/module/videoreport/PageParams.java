/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport;

import java.util.HashMap;
import java.util.Map;

public class PageParams {

    private final Map<String, Object> params = new HashMap<>();

    public PageParams(Map<String, ?> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
