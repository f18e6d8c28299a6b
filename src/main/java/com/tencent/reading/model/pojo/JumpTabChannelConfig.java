/*
 * Says which tab and channel to jump to and when the setting expires. fromJson fills only the keys
 * that are present, and sceneOf builds a scene key string.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

import org.json.JSONObject;

/** 跳转到某个tab的某个频道的设置 */
public class JumpTabChannelConfig implements Serializable {
    /** 目标tab标志 */
    public String dst_tab;
    /** 目标频道标志 */
    public String dst_channel;
    /** 过期时间 */
    public long over_time;

    /**
     * Joins with an underscore, so type "a" and data "b" give "a_b". A null part appears as
     * "null".
     */
    public static String sceneOf(String type, String data) {
        return type + "_" + data;
    }

    public static JumpTabChannelConfig fromJson(JSONObject json) {
        JumpTabChannelConfig cfg = new JumpTabChannelConfig();
        // Each missing key leaves its field at the default: null for the strings, 0 for over_time.
        if (json.has("over_time")) {
            // Read with optInt, so the value is narrowed to int before it is widened into the long
            // field.
            cfg.over_time = json.optInt("over_time");
        }
        if (json.has("dst_tab")) {
            cfg.dst_tab = json.optString("dst_tab");
        }
        if (json.has("dst_channel")) {
            cfg.dst_channel = json.optString("dst_channel");
        }
        return cfg;
    }

    private static final long serialVersionUID = 6048587184210238375L;
}
