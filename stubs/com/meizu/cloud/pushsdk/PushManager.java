/*
 * Stand-in for the Meizu push SDK's manager (a device push service: outside code, not served by
 * any registry, not rebuilt). No Flyme push service is present here, so registering reaches no
 * service and no registration result comes back.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}
