/*
 * Parses a JSON envelope with code, msg and data fields into public fields; subclasses override
 * parseData to turn the data object into a typed value.
 */
package com.tencent.mtt.log.internal.http;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse {

    public int code;

    public String msg;

    public Object data;


    /**
     * Malformed JSON throws JSONException; a missing code or msg leaves 0 or an empty string, and
     * a missing or non-object data reaches parseData as null.
     */
    public void parse(String responeJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(responeJson);
        this.code = jsonObject.optInt("code");
        this.msg = jsonObject.optString("msg");
        JSONObject dataJson = jsonObject.optJSONObject("data");
        this.data = parseData(dataJson);
    }

    protected Object parseData(JSONObject dataJson) throws JSONException {
        return null;
    }
}
