/*
 * Gets a GUID string from the QbSdk library through reflection and caches it in a static field for
 * later calls. It first calls QbSdk's declared createWizard method and invokes getGUID from the
 * QbTbsWizard class on the returned object. If that gives nothing, it invokes QbSdk's declared
 * method b without an instance. Exceptions are logged through AppletLog.logWarn, which discards
 * them, and null is returned when both attempts fail.
 */
package com.tencent.mtt.weapp.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Method;

public class GuidUtils {
    /**
     * A null or empty value means not yet resolved, so the lookup is retried on the next call.
     */
    private static String sGuid;
    public static String getGuid() {
        if (!TextUtils.isEmpty(sGuid)) {
            return sGuid;
        }

        try {
            Method createWizard = QbSdk.class.getDeclaredMethod("createWizard");
            if (createWizard != null) {
                createWizard.setAccessible(true);
                // setAccessible allows the call even if the method is not public, and invoke(null)
                // calls it as a static method.
                Object someInstance = createWizard.invoke(null);
                if (someInstance != null) {
                    Class clazz = Class.forName("com.tencent.smtt.sdk.QbTbsWizard");
                    Method getGUID = clazz.getDeclaredMethod("getGUID");
                    if (getGUID != null) {
                        sGuid = (String) getGUID.invoke(someInstance);
                        AppletLog.logWarn("GUIDUtils", "getGUID---1, sGuid:" + sGuid);
                        if (!TextUtils.isEmpty(sGuid)) {
                            return sGuid;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppletLog.logWarn("GUIDUtils", "getGUID---1, Exception:" + Log.getStackTraceString(e));
        }

        try {
            Method b = QbSdk.class.getDeclaredMethod("b");
            if (b != null) {
                b.setAccessible(true);
                // This result is cached and returned even when empty, but an empty value is looked
                // up again on the next call because of the emptiness check at the start.
                sGuid = (String) b.invoke(null);
                AppletLog.logWarn("GUIDUtils", "getGUID---2, sGuid:" + sGuid);
                return sGuid;
            }
        } catch (Exception e) {
            AppletLog.logWarn("GUIDUtils", "getGUID---2, Exception:" + Log.getStackTraceString(e));
        }

        return null;
    }
}
