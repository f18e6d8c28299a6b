/*
 * Declares a callback that dispatches JsonMessage objects and handles JSON arrays.
 */
package com.tencent.mtt.callback;

import org.json.JSONArray;

public interface JsonCallback {
    void dispatch(JsonMessage message);

    boolean handle(JSONArray jsonArray);
}
