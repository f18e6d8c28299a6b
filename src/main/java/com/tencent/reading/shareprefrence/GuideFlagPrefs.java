package com.tencent.reading.shareprefrence;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SharedPrefUtils;

public class GuideFlagPrefs {
    /**
     * Writes the flag both through SharedPrefUtils and to the RockStore boot store, so either path
     * in hasShowGuide finds it.
     */
    public static void setHasShowGuide(String str, boolean z) {
        SharedPrefUtils.putBoolean(AppGlobals.getApplication(), str, z);
        RockStore.getInstance().putBoot(str, Boolean.valueOf(z));
    }

    /**
     * Lookup order is the RockStore boot store, then the regular RockStore, then SharedPrefUtils
     * with default false. Only a Boolean counts; any other value falls through to SharedPrefUtils.
     * Every call logs which source answered.
     */
    public static boolean hasShowGuide(String str) {
        boolean z;
        Object obj = RockStore.getInstance().getBoot(str, (Object) null);
        if (obj == null) {
            // fall back to the regular store and copy the flag into the boot store
            obj = RockStore.getInstance().get(str, null);
            if (obj != null && (obj instanceof Boolean)) {
                RockStore.getInstance().putBoot(str, obj);
            }
        }
        StringBuilder sb = new StringBuilder();
        if (obj != null && (obj instanceof Boolean)) {
            z = ((Boolean) obj).booleanValue();
            sb.append("hasShowGuide key = ");
            sb.append(str);
            sb.append(", rock hasShowFlagFromRock = ");
            sb.append(obj);
            sb.append(", do not need read sp");
        } else {
            z = SharedPrefUtils.getBoolean(AppGlobals.getApplication(), str, false);
            sb.append("hasShowGuide key = ");
            sb.append(str);
            sb.append(", rock hasShowFlagFromRock = ");
            sb.append(obj);
            sb.append(", sp hasShowGuide = ");
            sb.append(z);
        }
        LogUploader.logInfo("GuideFlag", sb.toString());
        return z;
    }
}
