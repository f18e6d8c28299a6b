/*
 * Holds the authority icon settings for two levels, L4 and L5, each with a head and a name string,
 * and rebuilds them as a JSON object keyed by the field names.
 */
package com.tencent.reading.config2.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息：权威icon
 */
public class AuthorityIconConfig implements Serializable {
    private static final long serialVersionUID = 1809457610681156888L;
    /**
     * L4
     */
    public String headL4;
    public String nameL4;
    /**
     * L5
     */
    public String headL5;
    public String nameL5;

    public JSONObject getJsonFormat() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field is left out of the object, because put with a null value stores nothing
            // under that key.
            jsonObject.put("headL4", headL4);
            jsonObject.put("nameL4", nameL4);
            jsonObject.put("headL5", headL5);
            jsonObject.put("nameL5", nameL5);
        } catch (JSONException e) {//不会产生异常
        }
        return jsonObject;
    }
}
