/*
 * Contract for invoking a namespaced JS API with JSON arguments for a ViolaInstance, with the JSON
 * result reported through a callback.
 */
package com.tencent.viola.adapter;

import com.tencent.viola.core.ViolaInstance;

import org.json.JSONObject;

public interface IJSApiAdapter {
    void invoke(String namespace, JSONObject object, IJSApiAdapter.OnInovkeCallback callback, ViolaInstance instance);

    public interface OnInovkeCallback {
        void callback(JSONObject jsonObject);
    }

}
