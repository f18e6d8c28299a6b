/*
 * Holds process-wide static permission flags shared by the guide dialog and its reporting. Each
 * query method re-reads one permission and overwrites its cached flag. The dialog reads the flags
 * to choose its pages and sets reportPending on resume; reportIfPending then reports the old and
 * new states on a pool thread and clears the flag.
 */
package com.tencent.reading.push.permission.guide;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.view.ToastHelper;

public class PermissionGuideState {
    /**
     * Only the query methods below write these in the code shown; the dialog and reporting read
     * them.
     */
    static boolean locationAllowed;
    static boolean notifyAllowed;
    // Set once the guide dialog has been shown; cleared after the result is reported.
    static boolean reportPending;

    public static void onPermissionNotice(final Context context, final String s) {
        PermissionGuideManager.showIfEligible(context, s);
    }

    public static boolean queryLocationAllowed() {
        // The assignment expression both updates the cache and returns the new value.
        return PermissionGuideState.locationAllowed = ConfigPrefs.isPermissionGuideLastLocaleSuccess();
    }

    public static boolean queryNotifyAllowed() {
        return PermissionGuideState.notifyAllowed = AppManifest.getInstance().queryService(IPushService.class).isAllowNotify();
    }

    public static void reportIfPending() {
        // A quick check on the caller's thread; the task checks again, because the flag can change
        // before it runs.
        if (!PermissionGuideState.reportPending) {
            return;
        }
        ThreadPoolHelper.execute(new NamedTask("reportPermissionGuide") {
            @Override
            public void run() {
                if (PermissionGuideState.reportPending) {
                    // The old notify value is copied before queryNotifyAllowed overwrites the
                    // field; the old location value is safe because Java evaluates arguments left
                    // to right, so it is read before queryLocationAllowed runs.
                    final boolean notifyAllowed = PermissionGuideState.notifyAllowed;
                    PermissionGuideBoss.reportPermissionResult(PermissionGuideState.locationAllowed, notifyAllowed, PermissionGuideState.queryLocationAllowed(), PermissionGuideState.queryNotifyAllowed());
                    // The toast appears only on a false-to-true change in notification permission,
                    // and is posted to the UI thread because this task runs in the pool.
                    if (!notifyAllowed && PermissionGuideState.notifyAllowed) {
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.getInstance().showPlain("\u6210\u529f\u5f00\u542f\u63a8\u9001");
                            }
                        });
                    }
                    // Cleared only after reporting, so later calls do nothing until the dialog
                    // resumes again.
                    PermissionGuideState.reportPending = false;
                }
            }
        }, 2);
    }
}
