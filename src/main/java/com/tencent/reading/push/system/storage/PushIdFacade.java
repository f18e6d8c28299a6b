/*
 * Keys the push-id file cache by the app's package name; isNewId is true when the id is not yet
 * stored.
 */
package com.tencent.reading.push.system.storage;

import android.content.Context;

public class PushIdFacade {
    public static boolean isNewId(Context context, String pushId) {
        return PushIdCache.containsId(context.getPackageName(), pushId);
    }

    public static void saveId(Context context, String pushId) {
        PushIdCache.saveId(context.getPackageName(), pushId);
    }
}
