/*
 * Recognises one device family and one kind of launch intent on it. matchesVendor compares the
 * lowercase brand from VendorProcessor.getBrand against two fixed names. matchesIntent rejects a
 * null intent, then accepts one only when hasHwFlag finds 0x100 in its hidden flag field and its
 * ordinary flags equal one of four fixed values exactly. The pkg argument is never read.
 */
package com.tencent.mtt.lock.vendor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public final class HuaweiProcessor extends VendorProcessor {
    @Override
    public final boolean matchesVendor() {
        String brand = getBrand();
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return "honor".equals(brand) || "huawei".equals(brand);
    }

    @Override
    public final boolean matchesIntent(Intent intent, String pkg) {
        if (intent == null) {
            return false;
        }
        if (hasHwFlag(intent)) {
            return intent.getFlags() == 0x12200000
                    || intent.getFlags() == 0x02000000
                    || intent.getFlags() == 0x12000001
                    || intent.getFlags() == 0x12000000;
        }
        return false;
    }

    private static boolean hasHwFlag(Intent intent) {
        Integer hasFlag = null;
        try {
            Field field = intent.getClass().getDeclaredField("hwFlags");
            field.setAccessible(true);
            // A null field value, or a non-Integer one (the ClassCastException is caught below),
            // leaves hasFlag null and sends control to the string fallback.
            hasFlag = (Integer) field.get(intent);
        } catch (Exception e) {
            Log.d("BaseProcessor", "BaseProcessor intent AExFlag=" + e.toString());
        }
        if (hasFlag == null) {
            // 反射失败时，从 intent 的字符串描述中查找 hwFlags
            try {
                String extra = intent.toString();
                if (!TextUtils.isEmpty(extra)) {
                    return extra.contains("hwFlg=0x100") || extra.contains("hwFlags=0x100");
                }
            } catch (Exception e) {
            }
            return false;
        }
        // Any integer other than exactly 0x100 gives false, including values that merely contain
        // that bit.
        return 0x100 == hasFlag;
    }
}
