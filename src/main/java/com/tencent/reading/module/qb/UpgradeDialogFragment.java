/*
 * Shows the upgrade prompt as a non-cancelable dialog built from QbUgCommData. The static show
 * method validates the data and passes it as a serializable argument. onCreate rebuilds the
 * UpgradeInfo from that argument, and the later callbacks read it to pick layout A or B, place and
 * animate the window, fill the view and report stat events. The fragment lifecycle runs onCreate
 * before onCreateDialog, onCreateView and onActivityCreated, so info is set by the time those read
 * it. Closing reports and dismisses; the upgrade action reports, shows a toast, hands the APK link
 * to UpgradeManager and dismisses.
 */
package com.tencent.reading.module.qb;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.module.qb.pojo.QbUgCommData;
import com.tencent.reading.utils.view.ToastHelper;

public class UpgradeDialogFragment extends DialogFragment {

    private UpgradeView upgradeView;
    public UpgradeInfo info;

    public UpgradeDialogFragment() {
    }

    /**
     * Does nothing for a null activity or data, or when the data lacks either an APK link or an
     * image URL, so this method never shows a dialog with nothing to download or display.
     */
    public static void show(FragmentActivity activity, QbUgCommData data) {
        if (activity == null || data == null) {
            return;
        }
        UpgradeInfo info = new UpgradeInfo(data);
        if (!info.hasDownloadInfo()) {
            return;
        }
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        Bundle bundle = new Bundle();
        // The raw data, not the UpgradeInfo wrapper, goes into the arguments so the framework can
        // restore it and onCreate can rebuild info after the fragment is recreated.
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "qb_upgrade_dialog");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            int animation;
            // Type A, which includes missing data, slides up from the bottom edge; other types
            // appear centered with the default animation style.
            if (info.isTypeA()) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                animation = R.style.Animation_BottomFromBotton;
            } else {
                window.setGravity(Gravity.CENTER);
                animation = R.style.Animation;
            }
            window.setWindowAnimations(animation);
            // Full width and content height, with a transparent background so only the view's own
            // shape is drawn.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            QbUgCommData data = (QbUgCommData) args.getSerializable("data");
            info = new UpgradeInfo(data);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog gets its content, which is why
        // it is done here at creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches don't dismiss; together with setCancelable(false) in onViewCreated, the
        // dialog closes through its own controls rather than by touch or back press.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Reports the shown event each time the dialog becomes visible, using the stat map
                // from this fragment's data.
                UpgradeReporter.reportShown(info.getStatInfo());
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks the same type test as onActivityCreated, so the layout matches the window
        // placement.
        if (info.isTypeA()) {
            upgradeView = new UpgradeViewA(requireContext());
        } else {
            upgradeView = new UpgradeViewB(requireContext());
        }
        View view = upgradeView.getView();
        // Notifies the view-report collector of the new fragment view before returning it.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        upgradeView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeReporter.reportClose(info.getStatInfo());
                // dismissAllowingStateLoss lets the click close the dialog even after the activity
                // state was saved, without throwing.
                dismissAllowingStateLoss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        upgradeView.setOnUpgradeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: report the start, tell the user, hand the APK link to UpgradeManager,
                // then close the dialog.
                UpgradeReporter.reportDownloadStart(info.getStatInfo());
                ToastHelper.getInstance().showPlain("已开始为您下载升级包...");
                startDownload();
                dismissAllowingStateLoss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // The back press no longer cancels the dialog.
        setCancelable(false);
        // Missing fields arrive as empty strings from UpgradeInfo; layout A substitutes a default
        // version when it gets an empty one.
        upgradeView.setImageUrl(info.getImageUrl());
        upgradeView.setButtonText(info.getButtonText());
        upgradeView.setTitle(info.getTitle());
        upgradeView.setVersion(info.getVersion());
    }

    public void startDownload() {
        // An empty link is passed on as is; show already refuses data without one.
        String apkLink = info.getApkLink();
        UpgradeManager.getInstance().startDownload(apkLink);
    }

}
