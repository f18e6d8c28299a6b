/*
 * Base for per-brand checks: subclasses decide whether the device brand is theirs and whether an
 * intent aimed at a package matches.
 */
package com.tencent.mtt.lock.vendor;

import android.content.Intent;
import android.os.Build;

public abstract class VendorProcessor {
    /**
     * 小写的 Build.BRAND，未知时返回空字符串。
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        return brand == null ? "" : brand.toLowerCase();
    }
    public abstract boolean matchesVendor();
    public abstract boolean matchesIntent(Intent intent, String pkg);
}
