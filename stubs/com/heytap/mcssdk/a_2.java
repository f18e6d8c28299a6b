/*
 * Stand-in for the HeyTap (OPPO) push SDK's manager, under the short names the SDK ships and the
 * app calls (a device push service: outside code, not served by any registry, not rebuilt). No
 * HeyTap push service is present here: ʻ_4 (is push supported) answers false, and registering
 * reaches no service, so no callback comes back.
 */
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.c.b_2;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    /** Whether the device's push service supports this app. */
    public static boolean ʻ_4(Context context) {
        return false;
    }

    public static a_2 ʻ() {
        return INSTANCE;
    }

    /** Registers with the app key and secret; results would come back through the callback. */
    public void ʻ(Context context, String appKey, String appSecret, b_2 callback) {
    }
}
