/*
 * Notification page of the guide: it inflates the shared page layout and fills in the bell icon,
 * title and message. Its action reports the click, asks the push service to open notification
 * permission and closes the host activity, all on the caller's thread.
 */
package com.tencent.reading.push.permission.guide.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportAndroidXFragment;
import com.tencent.reading.R;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.permission.guide.PermissionGuideBoss;
import com.tencent.reading.push.permission.guide.PermissionGuideDialogActivity;

public class NotificationPermissionFragment extends ReportAndroidXFragment implements PermissionGuideDialogActivity.PermissionAction {
    private View rootView;

    /**
     * Needs rootView already inflated, so it is called only from onCreateView after inflate.
     */
    private void bindViews() {
        ((ImageView) this.rootView.findViewById(R.id.iv_top_icon)).setImageResource(R.drawable.bell);
        ((TextView) this.rootView.findViewById(R.id.tv_main_title)).setText(R.string.dialog_title);
        ((TextView) this.rootView.findViewById(R.id.tv_main_desc)).setText(R.string.dialog_msg);
    }

    private void openNotifySettings() {
        PermissionGuideBoss.reportButtonClick("key_notification_btn");
        // The request is skipped when the fragment has no context, but the click is still
        // reported.
        if (this.getContext() != null) {
            AppManifest.getInstance().queryService(IPushService.class).asyncOpenNotifyPermission(this.getContext(), null);
        }
        // Finishes right after starting the asynchronous request without waiting for it; the
        // result is checked later by PermissionGuideState.reportIfPending.
        if (this.getContext() instanceof Activity) {
            ((Activity) this.getContext()).finish();
        }
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_permission_guide, viewGroup, false);
        this.bindViews();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void performAction() {
        this.openNotifySettings();
    }
}
