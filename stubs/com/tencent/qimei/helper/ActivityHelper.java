// Stand-in for outside code: the qimei SDK's helper, as BuglySdkInfoStore asks it whether to record the
// SDK's version for Bugly: only when the Bugly crash SDK is in the app.
package com.tencent.qimei.helper;

public class ActivityHelper {
    public static boolean isEnabled() {
        try {
            Class.forName("com.tencent.bugly.crashreport.CrashReport");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
