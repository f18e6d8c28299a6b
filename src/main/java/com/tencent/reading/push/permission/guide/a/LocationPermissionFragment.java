/*
 * Location page of the guide: it inflates the shared page layout without changing its content. Its
 * action reports the click, opens the system location-source settings and closes the host
 * activity, all inside one pool task. If settings cannot be opened, an error is logged and a toast
 * is posted to the main thread.
 */
package com.tencent.reading.push.permission.guide.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportAndroidXFragment;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.push.permission.guide.PermissionGuideBoss;
import com.tencent.reading.push.permission.guide.PermissionGuideDialogActivity;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;

public class LocationPermissionFragment extends ReportAndroidXFragment implements PermissionGuideDialogActivity.PermissionAction {
    private View rootView;

    /**
     * Posted through the main handler because this is reached from the pool thread in
     * scheduleOpenSettings.
     */
    private void showOpenFailedToast() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showShort("定位权限页面打开失败，请您手动设置！");
            }
        });
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_permission_guide, viewGroup, false);
        // Registers the new view with the reporting collector before it is returned to the
        // framework.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, this.rootView);
        return this.rootView;
    }

    public void openLocationSettings() {
        try {
            // Started from the application context rather than an activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is set.
            final Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppGlobals.getApplication().startActivity(intent);
        } catch (Throwable t) {
            LogUploader.logError("PermissionGuide", "Open Settings.ACTION_LOCATION_SOURCE_SETTINGS failed.");
            this.showOpenFailedToast();
        }
    }

    @Override
    public void performAction() {
        this.scheduleOpenSettings();
    }

    private void scheduleOpenSettings() {
        // The report, the launch and the finish run in this order on a pool thread, so
        // performAction returns immediately.
        ThreadPoolHelper.execute(new NamedTask("openPermissionGuide") {
            @Override
            public void run() {
                PermissionGuideBoss.reportButtonClick("key_location_btn");
                LocationPermissionFragment.this.openLocationSettings();
                // If the fragment is already detached, getContext is null and the instanceof test
                // skips finish.
                if (LocationPermissionFragment.this.getContext() instanceof Activity) {
                    ((Activity) LocationPermissionFragment.this.getContext()).finish();
                }
            }
        }, 2);
    }
}
