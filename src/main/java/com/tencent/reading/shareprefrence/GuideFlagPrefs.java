/*
 * Tracks whether a guide, named by a caller-given key, has been shown. The setter writes the flag
 * to both SharedPrefUtils and RockStore's boot store. The reader tries the boot store, then
 * RockStore's regular store, then SharedPrefUtils, and logs which source answered.
 */
package com.tencent.reading.shareprefrence;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SharedPrefUtils;

public class GuideFlagPrefs {
    public static void setHasShowGuide(String key, boolean value) {
        SharedPrefUtils.putBoolean(AppGlobals.getApplication(), key, value);
        RockStore.getInstance().putBoot(key, Boolean.valueOf(value));
    }

    public static boolean hasShowGuide(String key) {
        boolean hasShown;
        Object flag = RockStore.getInstance().getBoot(key, (Object) null);
        if (flag == null) {
            // fall back to the regular store and copy the flag into the boot store
            flag = RockStore.getInstance().get(key, null);
            if (flag != null && (flag instanceof Boolean)) {
                // Copying the flag into the boot store lets later reads stop at the first lookup.
                RockStore.getInstance().putBoot(key, flag);
            }
        }
        StringBuilder sb = new StringBuilder();
        // Only a Boolean counts as an answer. A value of any other type, from either store, falls
        // through to the shared preferences read.
        if (flag != null && (flag instanceof Boolean)) {
            hasShown = ((Boolean) flag).booleanValue();
            sb.append("hasShowGuide key = ");
            sb.append(key);
            sb.append(", rock hasShowFlagFromRock = ");
            sb.append(flag);
            sb.append(", do not need read sp");
        } else {
            // Defaults to false, so an unknown key reads as not yet shown.
            hasShown = SharedPrefUtils.getBoolean(AppGlobals.getApplication(), key, false);
            sb.append("hasShowGuide key = ");
            sb.append(key);
            sb.append(", rock hasShowFlagFromRock = ");
            sb.append(flag);
            sb.append(", sp hasShowGuide = ");
            sb.append(hasShown);
        }
        LogUploader.logInfo("GuideFlag", sb.toString());
        return hasShown;
    }
}
