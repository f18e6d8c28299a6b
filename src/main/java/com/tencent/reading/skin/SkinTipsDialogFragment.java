/*
 * Shows a centred dialog that previews a skin and lets the user download it, acting as the view
 * half of a view–presenter pair. `showTips` packs a `SkinInfo` into fragment arguments.
 * `onActivityCreated` builds a `SkinPresenter` from those arguments, wires up the views and then
 * calls `initialize`. Download progress and network changes come back through the listener
 * interfaces and are mapped onto the `TextProgressBar`. The presenter is cancelled and detached
 * when the fragment detaches.
 */
package com.tencent.reading.skin;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.ui.view.TextProgressBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.framework.base.download.filedownload.connection.DownloadNetworkState;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class SkinTipsDialogFragment extends BaseDialogFragment implements SkinContract.View, DownloadListener2, DownloadNetworkState.NetworkStateListener {
    /**
     * Set only by `newInstance` and not stored in the arguments, so a fragment built any other way
     * has a null listener; `onRecommend` checks for that.
     */
    private SkinTipsListener listener;
    /**
     * Null until `onActivityCreated` and replaceable through `setPresenter`, which is why
     * `onDetach` null-checks it before use.
     */
    public SkinContract.Presenter presenter;
    /**
     * Null until `initViews` runs, so the download callbacks guard against progress arriving
     * first.
     */
    private TextProgressBar progressBar;
    private View rootView;
    private ImageLoaderView previewImage = null;

    public static SkinTipsDialogFragment newInstance(Bundle bundle, SkinTipsListener skinTipsListener) {
        SkinTipsDialogFragment skinTipsDialogFragment = new SkinTipsDialogFragment();
        skinTipsDialogFragment.listener = skinTipsListener;
        skinTipsDialogFragment.setArguments(bundle);
        return skinTipsDialogFragment;
    }

    // Maps a download state code to the progress bar's value and label
    private void updateProgress(int state, String str, int progress) {
        TextProgressBar textProgressBar;
        Resources resources;
        int i;
        String string;
        // Codes 770 and 776 keep the given progress and show "继续". Code 772 fills the bar to 100,
        // disables it and starts the presenter. Codes 769 and 774 fall through to the shared
        // `setText` below. Any other code changes nothing.
        if (state == 769) {
            this.progressBar.setProgress(0);
            textProgressBar = this.progressBar;
            resources = AppGlobals.getApplication().getResources();
            i = 2131756208;
        } else {
            if (state == 770) {
                this.progressBar.setProgress(progress);
                this.progressBar.setText("继续");
                return;
            }
            if (state == 772) {
                this.progressBar.setProgress(100);
                TextProgressBar textProgressBar2 = this.progressBar;
                textProgressBar2.setText(AppGlobals.getApplication().getResources().getString(2131756205));
                this.progressBar.setEnabled(false);
                this.presenter.start();
                return;
            }
            if (state == 774) {
                this.progressBar.setProgress(progress);
                textProgressBar = this.progressBar;
                resources = AppGlobals.getApplication().getResources();
                i = 2131756207;
            } else {
                if (state != 776) {
                    return;
                }
                this.progressBar.setProgress(progress);
                this.progressBar.setText("继续");
                return;
            }
        }
        // Shared tail for codes 769 (progress 0, the same default label that `initViews` and
        // `resetProgress` use) and 774 (given progress, a different label).
        string = resources.getString(i);
        textProgressBar.setText(string);
    }

    /**
     * Needs the dialog content from `onCreateDialog` to be set already, because every view here is
     * looked up in that layout.
     */
    private void initViews(Dialog dialog) {
        this.rootView = dialog.findViewById(2131364508);
        this.previewImage = (ImageLoaderView) dialog.findViewById(2131363137);
        this.previewImage.scaleType(ScaleType.FIT_CENTER);
        this.progressBar = (TextProgressBar) dialog.findViewById(2131364901);
        this.progressBar.setTextColor(getResources().getColor(2131100468));
        this.progressBar.setText(AppGlobals.getApplication().getResources().getString(2131756208));
        this.progressBar.setTextSize(DeviceUtils2.dipToPx(16));
    }

    public static void showTips(Context context, SkinInfo skinInfo, SkinTipsListener skinTipsListener) {
        // A non-Activity context has no fragment manager to show into, so the call does nothing;
        // `skinInfo` must be non-null because its fields are read straight away.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", skinInfo.themePreviewUrl);
        bundle.putLong("id", skinInfo.id);
        bundle.putString("dlUrl", skinInfo.themeDownloadUrl);
        bundle.putString("skinName", skinInfo.title);
        bundle.putString("skinVersion", skinInfo.subVersion);
        bundle.putString("skin_md5", skinInfo.themeDownloadMD5);
        bundle.putString("chlid", skinInfo.chlid);
        bundle.putString("skin_new_tips_url", skinInfo.newTipsUrl);
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        newInstance(bundle, skinTipsListener).show(fragmentManager, "SkinTipsDialogFragment");
        // The exposure report runs right after `show` is requested, so it is sent once per
        // `showTips` call that reaches this point.
        BossReporter2.reportSkinTipsExposure(skinInfo);
    }

    private void initListeners() {
        int scaleIntToPx = DeviceUtils2.dipToPx(10);
        // Grows the root view's touch area by 10 dp on every side.
        TouchDelegateHelper.expandTouchArea(this.rootView, scaleIntToPx, scaleIntToPx, scaleIntToPx, scaleIntToPx);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkinTipsDialogFragment.this.dismiss();
                SkinTipsDialogFragment.this.presenter.reportDialogDismiss("SkinTipsDialogFragment");
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this fragment as the `DownloadListener2`, so progress comes back through
                // `onDownloadProgress`.
                SkinTipsDialogFragment.this.presenter.downloadSkinAndReport(SkinTipsDialogFragment.this, "SkinTipsDialogFragment");
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The presenter must exist before the listeners can fire. `initialize` runs last, so any
        // view callback it makes, such as `loadPreviewImage`, finds the views already bound.
        this.presenter = new SkinPresenter(this, getArguments());
        initViews(getDialog());
        initListeners();
        this.presenter.initialize();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Activity activity = getActivity();
        Dialog reportDialog = new ReportDialog(activity, 2131820915);
        // The dialog cannot be dismissed by tapping outside it. The window gets a transparent
        // background, wrap-content size (-2, -2) and centred gravity.
        reportDialog.setCanceledOnTouchOutside(false);
        reportDialog.setContentView(2131558615);
        reportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        reportDialog.getWindow().setLayout(-2, -2);
        reportDialog.getWindow().setGravity(Gravity.CENTER);
        return reportDialog;
    }

    @Override
    public void onDetach() {
        // The download is cancelled before `super.onDetach` and the presenter is detached after
        // it; both steps are skipped if `onActivityCreated` never ran.
        SkinContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.cancelDownload();
        }
        super.onDetach();
        SkinContract.Presenter presenter2 = this.presenter;
        if (presenter2 != null) {
            presenter2.detach();
        }
    }

    @Override
    public void setPresenter(Object obj) {
        this.presenter = (SkinContract.Presenter) obj;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public DownloadNetworkState.NetworkStateListener getNetworkStateListener() {
        return this;
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onSkinStatusChanged(int i) {
        // Only code 772 is handled. It sets the same label as `updateProgress`'s 772 branch and a
        // background that `resetProgress` later replaces.
        if (i == 772) {
            TextProgressBar textProgressBar = this.progressBar;
            textProgressBar.setText(AppGlobals.getApplication().getResources().getString(2131756205));
            this.progressBar.setBackgroundResource(2131232041);
        }
    }

    public void onDownloadStart(String str) {
    }

    @Override
    public void onDownloadProgress(String str, int progress, int progress2, String str2) {
        if (this.progressBar == null) {
            return;
        }
        // The callback's first int is passed on as the state code and its second int as the
        // progress.
        updateProgress(progress, str2, progress2);
    }

    @Override
    public void onRecommend(String str, String str2) {
        // The skin recommendation is forwarded to the feeds channel service; the dialog is then
        // dismissed before the listener is told.
        AppManifest.getInstance().queryService(IFeedsChannelService.class).recommendFromSkin(str, str2);
        dismiss();
        SkinTipsListener skinTipsListener = this.listener;
        if (skinTipsListener != null) {
            skinTipsListener.onTipsDismissed();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean z) {
        // A toast is enabled only while the network is down, and the download is restarted through
        // the presenter as soon as the network returns.
        this.presenter.setShowToast(!z);
        if (z) {
            this.presenter.downloadSkin(this);
        }
    }

    @Override
    public void resetProgress() {
        // Puts the bar back to its initial look: progress 0, the default label and the other
        // background.
        if (this.progressBar == null) {
            return;
        }
        this.progressBar.setProgress(0);
        this.progressBar.setText(AppGlobals.getApplication().getResources().getString(2131756208));
        this.progressBar.setBackgroundResource(2131232042);
    }

    /**
     * This dialog has no message line (the preview dialog's is empty too).
     */
    @Override
    public void onStatusMessage(String message) {
    }

    @Override
    public void loadPreviewImage(String str) {
        // Relies on `initViews` having run, since `previewImage` starts as null.
        this.previewImage.url(str).recycle();
    }
}
