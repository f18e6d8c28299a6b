/*
 * Stand-in for the Huawei push SDK's token source (a device push service: outside code, not served
 * by any registry, not rebuilt). There is no HMS Core here, so asking for a token fails the way the
 * SDK fails without it: with an exception that the app's caller handles.
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS Core is not available");
    }
}
