/*
 * Asks the package manager whether any broadcast receiver matches the intent; a null or empty list
 * means no receiver.
 */
package com.tencent.reading.push.badger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class BadgeUtils {

    /**
     * True when some receiver takes the broadcast.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // Flags 0 adds no match filter, so every receiver the intent resolves to is counted.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers != null && receivers.size() > 0;
    }
}
