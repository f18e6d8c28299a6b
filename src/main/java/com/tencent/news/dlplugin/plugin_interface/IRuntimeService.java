/*
 * Generic service contract: invoke a named method with string parameters, and get a raw string
 * result back through a callback.
 */
package com.tencent.news.dlplugin.plugin_interface;

import java.util.HashMap;

public interface IRuntimeService {
    String invoke(String method, HashMap<String, String> params, IRuntimeResponse callback);

    interface IRuntimeResponse {
        void onRawResponse(String result);
    }

    boolean stringOnly();
}
