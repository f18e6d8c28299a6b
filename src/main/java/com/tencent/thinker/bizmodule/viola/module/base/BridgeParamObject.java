/*
 * Abstract carrier for one bridge call, holding the caller's raw parameters of type P and its
 * callback of type C. Implementations decide how values are read from P and how success or failure
 * reaches C. The single-argument readers fall back to false, NaN, 0 and the empty string, and
 * optLong has no such shortcut.
 */
package com.tencent.thinker.bizmodule.viola.module.base;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BridgeParamObject<P, C> {

    protected P params;
    protected C callback;

    public BridgeParamObject(P p, C c) {
        this.params = p;
        this.callback = c;
    }

    public C getCallback() {
        return callback;
    }

    public abstract void invokeSuccess(JSONObject obj);

    public abstract void invokeFailed(String errMsg);

    public abstract boolean checkInvalid();

    /**
     * Module methods return at once when this or checkInvalid is true, and they pass the fetched
     * value first and its key name second.
     */
    public abstract boolean checkParamInvalid(String key, String tip);

    public abstract boolean optBoolean(String key, boolean defaultVal);

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public abstract double optDouble(String key, double defaultVal);

    public double optDouble(String key) {
        return optDouble(key, Double.NaN);
    }

    public abstract Long optLong(String key, long defaultValue);

    public abstract int optInt(String key, int defaultVal);

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public abstract String optString(String key, String defaultVal);

    public String optString(String key) {
        return optString(key, "");
    }

    @Nullable
    public abstract JSONObject optJsonObject(String key);

    @Nullable
    public abstract JSONArray optJsonArray(String key);

    public abstract JSONObject toJson();
}
