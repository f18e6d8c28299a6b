/*
 * Notification page of the permission guide dialog. It fills the shared guide layout with
 * notification artwork and text. On performAction it reports the button click, opens the
 * notification switch through NotifyUtil and finishes the host activity.
 */
package com.tencent.reading.push.permission.guide.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.push.notify.NotifyUtil;
import com.tencent.reading.push.permission.guide.PermissionGuideDialogActivity;
import com.tencent.reading.push.permission.guide.PermissionGuideReport;

public class NotificationGuideFragment extends Fragment implements PermissionGuideDialogActivity.ActionablePage {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gv, container, false);
        // Must run after inflation because bindViews reads rootView.
        bindViews();
        return rootView;
    }

    private void bindViews() {
        ImageView image = (ImageView) rootView.findViewById(R.id.permission_guide_image);
        image.setImageResource(R.drawable.a6i);

        TextView title = (TextView) rootView.findViewById(R.id.permission_guide_title);
        title.setText(R.string.y2);

        TextView summary = (TextView) rootView.findViewById(R.id.permission_guide_summary);
        summary.setText(R.string.y1);
    }

    /**
     * Unlike the location page, this runs on the calling thread with no executor task.
     */
    private void openNotificationSettings() {
        PermissionGuideReport.reportButtonClick("key_notification_btn");
        // Skipped when the fragment is detached; the finish check below relies on instanceof being
        // false for a null context.
        if (null != getContext()) {
            NotifyUtil.openNotifySwitch(getContext(), null);
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void performAction() {
        openNotificationSettings();
    }
}
