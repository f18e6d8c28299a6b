// Stand-in for outside code: the Meizu push SDK (not served by a registry). Registration keeps no
// connection to a push server: no message arrives; the receiver callbacks are those the app overrides.
package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Registration with the push service: this stand-in has none to reach, so nothing is registered.
 */
public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}
