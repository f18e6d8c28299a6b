package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 SDK's entry (the X5 SDK is not served): no X5 core is installed, so both the
 * SDK's and the core's versions are 0 and web views run on the system web view.
 */
public class QbSdk {
    public static int getTbsSdkVersion() {
        return 0;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }
}
