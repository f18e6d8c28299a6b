// Stand-in for outside code: the device-identifier (OAID) SDK's entry point, under the names its
// caller (beacon DeviceInfo) calls. No vendor identifier service runs here: the SDK starts, tells
// its listener that the identifier is not supported, and reads an empty OAID.
package com.tencent.qmsp.sdk.u;

import android.content.Context;

import com.tencent.qmsp.sdk.base.a_2;

public class U {
    private static Context sContext;

    /** Starts the SDK. */
    public static void ʻ(Context context, boolean debug, boolean collectAll) {
        sContext = context;
    }

    /** Registers the listener, which hears at once that no identifier service is present. */
    public static void ʻ(a_2 listener) {
        if (listener != null) {
            listener.ʻ(false, "", "");
        }
    }

    /** The OAID: empty, as no identifier service is present. */
    public static String ʻ(Context context) {
        return "";
    }
}
