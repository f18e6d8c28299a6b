/*
 * Matches one brand name and accepts an intent when it targets, or was sent by, one fixed
 * security-centre package and its flags equal one of three fixed values. The sender is found by
 * reading the Intent's private mSenderPackageName field through reflection.
 */
package com.tencent.mtt.lock.vendor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public final class XiaomiProcessor extends VendorProcessor {
    @Override
    public final boolean matchesVendor() {
        String brand = getBrand();
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return "xiaomi".equals(brand);
    }

    @Override
    public final boolean matchesIntent(Intent intent, String pkg) {
        Log.d("XiaoMiProcessor", "XiaoMiProcessor intent Flag=" + (intent != null ? intent.getFlags() : "null"));
        if ("com.miui.securitycenter".equals(pkg) || hasMiuiSender(intent)) {
            // The null check is needed because pkg alone can satisfy the condition above even when
            // intent is null.
            return intent != null &&
                    (intent.getFlags() == -1860173824
                            || intent.getFlags() == -2130706432
                            || intent.getFlags() == -1862270975);
        }
        return false;
    }
    private static boolean hasMiuiSender(Intent intent) {
        if (intent == null) {
            return false;
        }
        String senderPkg = null;
        try {
            Field field = intent.getClass().getDeclaredField("mSenderPackageName");
            field.setAccessible(true);
            senderPkg = (String) field.get(intent);
            Log.d("SecurityLockProvider", "SecurityLockProvider--> mSenderPackageName=" + senderPkg);
        } catch (Exception ignore) {
        }
        // A reflection failure leaves senderPkg null, which simply compares unequal.
        return "com.miui.securitycenter".equals(senderPkg);
    }
}
