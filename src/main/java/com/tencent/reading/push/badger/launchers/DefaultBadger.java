/*
 * Sets the launcher icon badge count in two ways. First it makes a content-provider call, and any
 * failure there is ignored. Then it sends a badge broadcast, which must resolve to a receiver or
 * the update fails with ShortcutBadgeException. The supported-package list is empty, so this
 * counter names no launcher package.
 */
package com.tencent.reading.push.badger.launchers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.reading.push.badger.BadgeCounter;
import com.tencent.reading.push.badger.BadgeUtils;
import com.tencent.reading.push.badge.ShortcutBadgeException;

import java.util.ArrayList;
import java.util.List;

public class DefaultBadger implements BadgeCounter {
    @Override // com.tencent.reading.push.badger.BadgeCounter
    public List<String> getSupportedPackages() {
        return new ArrayList<>(0);
    }

    /**
     * Asks the badge provider to set the count, putting the custom-id list as null. Any exception,
     * such as the provider being absent, is swallowed so that the caller's broadcast still runs.
     */
    public void setBadgeCountViaProvider(Context context, int i) {
        try {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("app_shortcut_custom_id", null);
            bundle.putInt("app_badge_count", i);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", (String) null, bundle);
        } catch (Exception unused) {
        }
    }

    @Override // com.tencent.reading.push.badger.BadgeCounter
    public void updateBadgeCount(Context context, ComponentName componentName, int i) throws ShortcutBadgeException {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", i);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        // This runs before the resolvability check, so the provider path is tried even when the
        // broadcast below then throws.
        setBadgeCountViaProvider(context, i);
        if (BadgeUtils.isIntentResolvable(context, intent)) {
            context.sendBroadcast(intent);
            return;
        }
        throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
    }
}
