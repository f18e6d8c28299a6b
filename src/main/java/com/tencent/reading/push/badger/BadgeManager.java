package com.tencent.reading.push.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.reading.push.badger.launchers.DefaultBadger;
import com.tencent.reading.push.badger.launchers.SmartisanBadger;
import com.tencent.reading.push.badger.launchers.TeslaBadger;

import java.util.Arrays;
import java.util.List;

/**
 * Sets the app icon's badge number through the counter that supports the current home launcher
 * (the default counter when none claims it).
 */
public class BadgeManager {

    private static final List<BadgeCounter> COUNTERS = Arrays.<BadgeCounter>asList(new SmartisanBadger(), new TeslaBadger());

    /**
     * False when the app has no launcher activity or the launcher takes no badge.
     */
    public static boolean setBadgeCount(Context context, int count) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null || launch.getComponent() == null) {
                return false;
            }
            ComponentName component = launch.getComponent();
            counterFor(context).updateBadgeCount(context, component, count);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static BadgeCounter counterFor(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        String launcher = info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
        for (BadgeCounter counter : COUNTERS) {
            if (counter.getSupportedPackages().contains(launcher)) {
                return counter;
            }
        }
        return new DefaultBadger();
    }
}
