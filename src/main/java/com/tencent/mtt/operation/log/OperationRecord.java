/*
 * Holds one log entry and converts it to and from a single-line JSON object keyed by the digits 0
 * to 8, the format OperationLogManager writes one per line.
 */
package com.tencent.mtt.operation.log;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:operation log 的实体
 */
public class OperationRecord {

    public String category = "";

    public String key = "";

    public String extra = "";

    public int priority = 1; //1为普通的log 2为重要的log

    /**
     * Stays -1 until set; OperationLogManager.log stores the current time.
     */
    public long timestamp = -1;

    /**
     * Breaks ties between records that share a timestamp.
     */
    public long sequence;

    public int flag = -1;  // -1 普通，其他值表示重要日志

    public String url = "";

    public String source = "";

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        try {
            // The key numbers must match parseJson; changing either side makes lines already on
            // disk fail to parse or load into the wrong fields.
            result.put(String.valueOf(0), category);
            result.put(String.valueOf(1), key);
            result.put(String.valueOf(2), extra);
            result.put(String.valueOf(3), priority);
            result.put(String.valueOf(4), timestamp);
            result.put(String.valueOf(5), sequence);
            result.put(String.valueOf(6), flag);
            result.put(String.valueOf(7), url);
            result.put(String.valueOf(8), source);
        } catch (JSONException e) {

        }
        return result.toString();
    }

    public void parseJson(String line) throws JSONException {
        // Every key is required, so a missing one throws JSONException and readLogFile skips that
        // line.
        JSONObject object = new JSONObject(line);
        category = object.getString(String.valueOf(0));
        key = object.getString(String.valueOf(1));
        extra = object.getString(String.valueOf(2));
        priority = object.getInt(String.valueOf(3));
        timestamp = object.getLong(String.valueOf(4));
        sequence = object.getLong(String.valueOf(5));
        flag = object.getInt(String.valueOf(6));
        url = object.getString(String.valueOf(7));
        source = object.getString(String.valueOf(8));
    }

    public boolean isEmpty(){
        // True only when category and url are both empty; readLogFile does not group such records.
        return TextUtils.isEmpty(category)&&TextUtils.isEmpty(url);
    }
}
