package com.tencent.reading.module.applifecycle.crash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.reading.log.LogUploader;

/**
 * The two ways out of the crash dialog (CrashReportDialogActivity): get the latest version, or send
 * the logs back to us. The dialog ends the process right after either, so each only hands the work
 * to someone who outlives it, or starts it at once.
 */
public class CrashRecoveryHelper {

    /**
     * Opens the app's page in the store, a task of its own that outlives this process.
     */
    public static void updateToLatestVersion(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Packs the logs, the crash's among them, and uploads them.
     */
    public static void reportFeedback() {
        LogUploader.compressLogsAndUpload(null);
    }
}
