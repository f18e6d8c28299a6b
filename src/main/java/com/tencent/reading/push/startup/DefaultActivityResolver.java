/*
 * Finds the first candidate activity that the package manager can resolve and launches a chosen
 * one as a new task. findResolvableActivity tries each candidate with an explicit intent and
 * returns the first match, so the list order sets priority. startAssociatedActivity stores a
 * failure flag in StartupPrefs when the launch throws, and the startup policy reads that flag
 * later to stop offering the feature.
 */
package com.tencent.reading.push.startup;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.runtime.PushLogger;

import java.util.List;

class DefaultActivityResolver implements ActivityResolver {
    @Override
    public ComponentName findResolvableActivity(List<ComponentName> candidates) {
        // Null or empty input returns null without touching the package manager.
        if (null == candidates || candidates.size() <= 0) {

            return null;
        }

        final PackageManager pm = PushAppFacade.getApplication().getPackageManager();
        final Intent intent = new Intent();
        // From API 23, MATCH_ALL is used so the query is not limited to activities in the default
        // category; older releases use MATCH_DEFAULT_ONLY.
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                PackageManager.MATCH_ALL : PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> resolveInfoList = null;
        for (ComponentName item : candidates) {

            intent.setComponent(item);
            try {
                resolveInfoList = pm.queryIntentActivities(intent, flags);
            } catch (Throwable throwable) {
                StartupReporter.reportActivityError();
            }
            // If a query throws, the list keeps its value from an earlier candidate, which was
            // null or empty or the loop would already have returned, so the failing candidate is
            // skipped.
            if (null != resolveInfoList && resolveInfoList.size() > 0) {
                PushLogger.info("Startup", "isAssociatedActivityExists: " + (resolveInfoList.get(0) != null ? resolveInfoList.get(0).toString() : "null"));
                return item;
            }
        }

        PushLogger.info("Startup", "AssociatedActivity does't exist");
        return null;
    }

    @Override
    public void startAssociatedActivity(ComponentName component) {
        if (null == component) {
            PushLogger.warn("Startup", "doAssociatedSetting ComponentName == null");
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(component);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PushAppFacade.getApplication().startActivity(intent);
        } catch (Throwable throwable) {
            PushLogger.warn("Startup", "doAssociatedSetting: " + PushLogger.stackTraceOf(throwable));
            StartupPrefs.setOpenAssociatedFailed();
            StartupReporter.reportOpenError();
        }
    }
}
