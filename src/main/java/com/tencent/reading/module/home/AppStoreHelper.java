/*
 * Shows an app-store prompt dialog at most once per app version, after a counter in shared prefs
 * reaches the remote config's `times`. `onRetry` adds one to that counter when a market app
 * exists, the config is on and the stored version differs from the current one. It also marks the
 * helper destroyed and dismisses any dialog. `showAppStore` checks the same conditions plus
 * `counter == times` on a background task. It then resets the counter, stores the current version
 * and posts the dialog to the main thread, where the destroyed flag can still block it.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadExecutor;
import com.tencent.reading.model.pojo.AppStoreConfig;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.AppStoreDialog;

import java.util.List;

public class AppStoreHelper implements RetryCallback {
    private AppStoreDialog dialog;
    /**
     * Set by `onRetry` and checked on the main thread right before showing, so a dialog already
     * posted by `showAppStore` is dropped once `onRetry` has run.
     */
    private boolean destroyed;
    private HomeHost host;
    private Context context;

    public AppStoreHelper(HomeHost host) {
        this.host = host;
        this.context = host.getContext();
    }

    @Override
    public void onRetry() {
        this.destroyed = true;
        String versionName = DeviceIdentityUtil.getVersionName();
        AppStoreConfig appStoreConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAppStoreConfig();
        // Counts under the same gate `showAppStore` uses, minus the `times` check. Example: with
        // `times = 3`, three earlier `onRetry` calls take the counter from 0 to 3, and a later
        // `showAppStore` on a helper not yet retried shows the dialog.
        if (isAppStoreInstalled() && !AppSharedPrefs.getOldAppVersion().equals(versionName) && appStoreConfig != null && appStoreConfig.isOpen == 1) {
            AppSharedPrefs.setAppOpenTimes(AppSharedPrefs.getAppOpenTimes() + 1);
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }

    public void showAppStore() {
        TaskManager.execute(new NamedRunnable("AppStoreMgr_showAppStore") {
            @Override
            public void run() {
                AppStoreConfig appStoreConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAppStoreConfig();
                String versionName = DeviceIdentityUtil.getVersionName();
                // Fires only when the counter equals `times` exactly. The reset to 0 and the
                // version store happen before the dialog is posted, so a second call for the same
                // version fails the version check.
                if (AppStoreHelper.this.isAppStoreInstalled() && appStoreConfig != null && appStoreConfig.isOpen == 1 && !AppSharedPrefs.getOldAppVersion().equals(versionName) && AppSharedPrefs.getAppOpenTimes() == appStoreConfig.times) {
                    AppSharedPrefs.setAppOpenTimes(0);
                    AppSharedPrefs.setOldAppVersion(versionName);
                    AppStoreHelper.this.showDialog();
                }
            }
        }, 3);
    }

    private void showDialog() {
        MainThreadExecutor.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the posted runnable runs, not when it was posted.
                if (!AppStoreHelper.this.destroyed) {
                    // Any exception from building or showing the dialog is caught and ignored,
                    // leaving no dialog on screen.
                    try {
                        if (AppStoreHelper.this.dialog == null) {
                            AppStoreHelper.this.dialog = new AppStoreDialog(AppStoreHelper.this.context, R.style.eb);
                        }
                        if (AppStoreHelper.this.dialog != null) {
                            AppStoreHelper.this.dialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    // True when some installed app can open this package's market page.
    private boolean isAppStoreInstalled() {
        boolean installed = false;
        try {
            Uri parse = Uri.parse("market://details?id=" + this.context.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // Flags 0 queries with no extra filtering; a null or empty list, or any exception,
            // leaves the result false.
            List<ResolveInfo> queryIntentActivities = this.context.getPackageManager().queryIntentActivities(intent, 0);
            if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }
}
