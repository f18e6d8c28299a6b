package com.tencent.viola.bridge;

import com.tencent.viola.utils.ViolaLogUtils;

/**
 * Stand-in for the viola script engine's bridge to the page's script (the viola SDK is not
 * served): no script runs here, so a callback is only logged.
 */
public class ViolaBridgeManager {
    private static final String TAG = "ViolaBridgeManager";
    private static final ViolaBridgeManager INSTANCE = new ViolaBridgeManager();

    public static ViolaBridgeManager getInstance() {
        return INSTANCE;
    }

    public void callbackJavascript(String instanceId, String moduleName, String method, Object callback,
                                   Object data, boolean keepAlive) {
        ViolaLogUtils.d(TAG, "callback " + moduleName + "." + method + " of instance " + instanceId);
    }
}
