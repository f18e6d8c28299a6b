/*
 * Matches two brand names; for intents it only checks pkg against one fixed package, so even a
 * null intent matches.
 */
package com.tencent.mtt.lock.vendor;

import android.content.Intent;
import android.text.TextUtils;

public final class OppoProcessor extends VendorProcessor {
    @Override
    public final boolean matchesVendor() {
        String brand = getBrand();
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return "oppo".equals(brand) || "realme".equals(brand);
    }

    @Override
    public final boolean matchesIntent(Intent intent, String pkg) {
        return "com.coloros.safecenter".equals(pkg);
    }
}
