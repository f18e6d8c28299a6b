/*
 * Sends the badge count to one launcher package as a broadcast. The count goes in the "dataSize"
 * extra, along with the target component's package and class names.
 */
package com.tencent.reading.push.badger.launchers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.badger.BadgeCounter;
import com.tencent.reading.push.badger.BadgeUtils;
import com.tencent.reading.push.badge.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class SmartisanBadger implements BadgeCounter {
    @Override // com.tencent.reading.push.badger.BadgeCounter
    public List<String> getSupportedPackages() {
        // Single-entry list naming the only launcher package this counter declares.
        return Arrays.asList("com.smartisanos.launcher");
    }

    @Override // com.tencent.reading.push.badger.BadgeCounter
    public void updateBadgeCount(Context context, ComponentName componentName, int i) throws ShortcutBadgeException {
        Intent intent = new Intent("com.smartisanos.launcher.new_message");
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        intent.putExtra("dataSize", i);
        // With no receiver for the action, nothing is sent and the caller gets a
        // ShortcutBadgeException holding the intent's description.
        if (BadgeUtils.isIntentResolvable(context, intent)) {
            context.sendBroadcast(intent);
            return;
        }
        throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
    }
}
