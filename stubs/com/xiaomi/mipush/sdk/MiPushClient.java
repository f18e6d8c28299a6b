/*
 * Stand-in for the Xiaomi push SDK's client (a device push service: outside code, not served by
 * any registry, not rebuilt). No Xiaomi push service is present here, so shouldUseMIUIPush
 * answers false and registration reaches no service.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
