/*
 * Location page of the permission guide dialog. When the host activity calls performAction, it
 * records the button click, opens the system location settings and closes the host activity. The
 * work runs as a named executor task. If settings cannot be opened, the failure is logged and a
 * toast asks the user to set location by hand.
 */
package com.tencent.reading.push.permission.guide.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.dispatch.Dispatcher;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.push.permission.guide.PermissionGuideDialogActivity;
import com.tencent.reading.push.permission.guide.PermissionGuideReport;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ui.ToastHelper;

public class LocationGuideFragment extends Fragment implements PermissionGuideDialogActivity.ActionablePage {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is used as inflated; NotificationGuideFragment reuses the same layout and
        // fills in its own image and texts.
        rootView = inflater.inflate(R.layout.gv, container, false);
        return rootView;
    }

    private void confirmGuide() {
        TaskExecutor.submit(new NamedTask("openPermissionGuide") {
            @Override
            public void run() {
                PermissionGuideReport.reportButtonClick("key_location_btn");
                openLocationSettings();
                // getContext() returns null once the fragment is detached, and instanceof is false
                // for null, so the activity is finished only while the fragment is still attached.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        }, 2);
    }

    /**
     * 打开系统的定位权限
     */
    private void openLocationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The activity is started from the application context, which is not an Activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppGlobals.getApplication().startActivity(intent);
        } catch (Throwable throwable) {
            // Throwable is caught so that a missing settings screen, such as an
            // ActivityNotFoundException, ends in a log line and a tip rather than a crash in the
            // task.
            UploadLogManager.error("PermissionGuide", "Open Settings.ACTION_LOCATION_SOURCE_SETTINGS failed.");
            // 无法跳转时提示用户手动设置
            showManualSettingsTip();
        }
    }

    private void showManualSettingsTip() {
        // This runs inside the executor task, so the toast is handed to Dispatcher rather than
        // shown directly.
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showWarning("定位权限页面打开失败，请您手动设置！");
            }
        });
    }

    @Override
    public void performAction() {
        confirmGuide();
    }
}
