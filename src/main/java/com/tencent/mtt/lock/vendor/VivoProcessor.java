/*
 * Matches one brand name; for intents it only tests whether pkg is the system settings package, so
 * the intent, even null, is never read.
 */
package com.tencent.mtt.lock.vendor;

import android.content.Intent;
import android.text.TextUtils;

public final class VivoProcessor extends VendorProcessor {
    @Override
    public final boolean matchesVendor() {
        String brand = getBrand();
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return "vivo".equals(brand);
    }

    @Override
    public final boolean matchesIntent(Intent intent, String pkg) {
        return "com.android.settings".equals(pkg);
    }
}
