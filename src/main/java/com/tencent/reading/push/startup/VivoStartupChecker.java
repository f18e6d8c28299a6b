/*
 * Handles the startup checks for one device family by querying its system content providers and
 * launching its settings activity. The constructor builds the candidate list: a built-in
 * component, then any extras from remote config. canShow requires a minimum OS version, a bring-up
 * record and a resolvable candidate, and caches that candidate so onDismiss can launch it without
 * resolving again. isEnabled returns false whenever its provider query fails or returns no row.
 */
package com.tencent.reading.push.startup;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.runtime.DeviceInfo;
import com.tencent.reading.push.runtime.PushLogger;

import java.util.ArrayList;

class VivoStartupChecker implements StartupChecker {

    private final ActivityResolver activityResolver;
    /**
     * The built-in component comes first, so DefaultActivityResolver, which returns the first
     * resolvable entry, prefers it over the remote extras.
     */
    private ArrayList<ComponentName> candidateActivities;
    /**
     * Set by canShow and null when no candidate resolves; onDismiss resolves again when it is
     * still null.
     */
    private ComponentName resolvedActivity;

    private void loadCandidates() {
        candidateActivities = new ArrayList<>();
        candidateActivities.add(new ComponentName("com.vivo.appfilter",
                "com.vivo.appfilter.activity.StartupManagerActivityRom30"));

        StartupConfig config = StartupConfig.createStartupConfig();
        ArrayList<ComponentName> list = config.getExtraComponent("vivo");
        if (list != null) {
            candidateActivities.addAll(list);
            PushLogger.info("Startup", "RemoteConfig extra vivo map. size = " + list.size());
        }
    }

    @Override
    public boolean isEnabled() {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = PushAppFacade.getApplication().getContentResolver().
                    query(Uri.parse("content://com.vivo.appfilter.provider.secureprovider/bring_up_other_apps?package_name=com.tencent.reading"),
                            new String[]{"allowed"}, "package_name=?",
                            new String[]{PushAppFacade.getPackageName()}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Only the first column of the first row is read, and only the exact string
                    // "1" counts as allowed.
                    result = "1".equals(cursor.getString(0));
                }
                PushLogger.info("Startup", "isOpenAssociatedPermissionSuccess:" + result);
            }
        } catch (Throwable e) {
            // Any failure, including a missing provider, is reported here and leaves result false.
            StartupReporter.reportResultError();
            PushLogger.info("Startup", "Check has open permission error. show anyway. result default to be false");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return result;
    }

    @Override
    public boolean canShow() {
        boolean result = false;
        // With no candidates, canShow returns false without checking the OS version or querying
        // the providers.
        if (candidateActivities != null && candidateActivities.size() > 0) {
            if (!isOsVersionSatisfied()) {
                PushLogger.info("Startup", "vivo os version not satisfied");
                return false;
            }
            // hasAssociatedRecord may query a content provider, so it runs after the cheaper
            // version check.
            if (!hasAssociatedRecord()) {
                PushLogger.info("Startup", "Associated Record not satisfied");
                return false;
            }
            resolvedActivity = activityResolver.findResolvableActivity(candidateActivities);
            result = null != resolvedActivity;
        }

        return result;
    }

    @Override
    public void onDismiss() {
        if (resolvedActivity == null) {
            resolvedActivity = activityResolver.findResolvableActivity(candidateActivities);
        }
        // A null component is still passed on; startAssociatedActivity logs a warning and returns
        // for null.
        activityResolver.startAssociatedActivity(resolvedActivity);
    }

    VivoStartupChecker() {
        loadCandidates();
        activityResolver = new DefaultActivityResolver();
    }

    private boolean isOsVersionSatisfied() {
        double osVersion = 0;
        String osVersionStr = DeviceInfo.getOsVersion();
        try {
            // A string that does not parse as one number, such as "3.1.2", or a null string leaves
            // 0 and fails; "3.0" passes and "2.5" does not.
            osVersion = Double.parseDouble(osVersionStr);
        } catch (Exception e) {
        }

        PushLogger.info("Startup", "isOsVersionSatisfied: " + osVersionStr + " result = " + (osVersion >= 3.0));
        return osVersion >= 3.0;
    }

    private boolean hasAssociatedRecord() {
        boolean has = false;
        // Once a provider failure has been stored, the provider is not queried again and only push
        // staleness decides.
        if (StartupPrefs.getAssociatedRecord() != 0) {
            return isRecordStale();
        }

        Cursor cursor = null;
        try {
            final Uri url = Uri.parse("content://com.vivo.appfilter.provider.secureprovider/bring_up_records");
            final ContentResolver contentResolver = PushAppFacade.getApplication().getContentResolver();
            cursor = contentResolver.query(url, null, "package_name=?", new String[]{PushAppFacade.getPackageName()}, null);
            if (cursor != null) {
                // Any matching row sets has to true, and each row is logged as column:value pairs.
                while (cursor.moveToNext()) {
                    StringBuilder builder = new StringBuilder();
                    for (String name: cursor.getColumnNames()) {
                        builder.append(name).append(":").append(cursor.getString(cursor.getColumnIndex(name))).append(" ");
                    }
                    PushLogger.info("Startup", builder.toString());
                    has = true;
                }
            }
        } catch (Throwable throwable) {
            // After a failure, the staleness rule decides this call, and the stored flag routes
            // later calls straight to it.
            has = isRecordStale();
            StartupPrefs.setAssociatedRecorded();
            StartupReporter.reportProviderError();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return has;
    }

    private boolean isRecordStale() {
        long lastPushTime = PushStateFacade.getLastPushTime();
        // True when at least 5 hours (18,000,000 ms) have passed since the last push; the L suffix
        // keeps the product in long arithmetic, and a last push time of 0 counts as stale.
        return (System.currentTimeMillis() - lastPushTime) >= 5 * 60 * 60 * 1000L;
    }
}
