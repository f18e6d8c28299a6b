/*
 * Shared pipeline for the report builders. Subclasses collect fields through chained setters, and
 * send runs validate, builds default params, overlays any caller properties and then calls report.
 * A JSONObject of custom params, filled by putParam, putParams and mergeParams, is passed to
 * report as customParams.
 */
package com.tencent.reading.boss.good.report2;

import com.tencent.reading.boss.good.params.wrapper.ReportParamsBuilder;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReport {
    /**
     * Each instance owns its own object. It is handed to report as is, so subclasses see every key
     * added before send.
     */
    private JSONObject params = new JSONObject();
    /**
     * Defaults to false. Only setEnabled changes it.
     */
    protected boolean enabled;

    public void sendDefault() {
        send(null);
    }

    public void send(PropertiesSafeWrapper prop) {
        // validate runs first so that report always sees normalized fields.
        validate();
        PropertiesSafeWrapper defaultParams = ReportParamsBuilder.buildParams(false);
        if (prop != null) {
            // Entries from prop are put after the defaults built by ReportParamsBuilder.
            defaultParams.putAll(prop);
        }
        report(defaultParams, params);
    }

    void putParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    <T> void putParams(Map<String, T> params) {
        // A null or empty map does nothing. A JSONException on one entry stops the loop, so the
        // remaining entries are skipped.
        if (params != null && !params.isEmpty()) try {
            for (Map.Entry<String, T> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void mergeParams(JSONObject json) {
        if (json == null || json.length() == 0) return;
        // When nothing has been added yet, the given object itself becomes params, so later
        // putParam calls also write into the caller's JSONObject.
        if (params.length() == 0) {
            params = json;
            return;
        }
        try {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                // A key that is already present takes json's value, since JSONObject.put
                // overwrites.
                params.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    abstract void validate();

    abstract void report(PropertiesSafeWrapper params, JSONObject customParams);
}
