/*
 * Dialog fragment that shows a skin preview image and a progress-bar button, and acts as the view
 * for SkinPresenter. onActivityCreated builds the presenter from the fragment arguments written by
 * show, binds the views, then calls initialize to read the skin. Tapping the bar asks the
 * presenter to download with this fragment as the listener. Progress callbacks update the bar, and
 * state 772 makes the presenter apply the skin; the presenter then calls onRecommend, which
 * dismisses the dialog and closes a SkinActivity host. Network callbacks retry the download after
 * reconnecting, and onDetach cancels the download and detaches the presenter.
 */
package com.tencent.reading.skin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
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

/**
 * 预览页
 */
public class SkinPreviewDialog extends BaseDialogFragment
        implements SkinContract.View, DownloadListener2, DownloadNetworkState.NetworkStateListener {

    /**
     * Read from resources when the class loads, so the application from AppGlobals must exist by
     * then. Used for both the preview image size and the dialog width.
     */
    private static final int dialogMargin
            = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.f15);

    /**
     * Set in onActivityCreated; the presenter's constructor also passes itself through
     * setPresenter.
     */
    public SkinContract.Presenter presenter;
    private ImageLoaderView previewImage;
    private TextProgressBar progressBar;
    private View closeButton;

    /**
     * 根据下载状态更新进度条
     */
    private void updateProgress(int state, String messge, int progress) {
        // States 770 and 776 show the current progress with a continue label. 774 shows progress
        // with the downloading label, and 769 resets the bar to zero. 772 fills the bar, disables
        // it and asks the presenter to apply the skin. Any other state leaves the bar unchanged.
        switch (state) {
            case 770:
                progressBar.setProgress(progress);
                progressBar.setText("继续");
                break;
            case 774:
                progressBar.setProgress(progress);
                progressBar.setText(AppGlobals.getApplication().getResources().getString(R.string.skin_downloading));
                break;
            case 776:
                progressBar.setProgress(progress);
                progressBar.setText("继续");
                break;
            case 769:
                progressBar.setProgress(0);
                progressBar.setText(AppGlobals.getApplication().getResources().getString(R.string.skin_begin_download));
                break;
            case 772:
                progressBar.setProgress(100);
                progressBar.setText(AppGlobals.getApplication().getResources().getString(R.string.skin_click_change));
                progressBar.setEnabled(false);
                // start does nothing if the presenter has no host activity.
                presenter.start();
                break;
        }
    }

    private void initViews(Dialog dialog) {
        closeButton = dialog.findViewById(R.id.close_button);
        previewImage = (ImageLoaderView) dialog.findViewById(R.id.small_image_view);
        // Width is the screen's short side minus three margins, and height is 1.5 times the width.
        // For example, a short side of 1080 with a 45 px margin gives 945 by 1417.
        applyAspectRatio(previewImage, 1.5F, dialogMargin, dialogMargin, dialogMargin);
        // If the image fails to load, the rounded placeholder is shown, centered to fit.
        previewImage.error(new RoundedBitmapDrawable(BitmapUtils2.getBitmap(R.drawable.skin_placeholder),
                BitmapUtils2.getDefaultColor())).scaleType(ScaleType.FIT_CENTER);
        progressBar = (TextProgressBar) dialog.findViewById(R.id.download_progress);
        progressBar.setTextColor(getResources().getColor(R.color.skin_progress_bar_normal_color));
        progressBar.setText(AppGlobals.getApplication().getResources().getString(R.string.skin_begin_download));
        progressBar.setTextSize(DeviceUtils2.dipToPx(17));
    }

    /**
     * Does nothing unless the context is an Activity, and skinInfo must be non-null. The bundle
     * keys must match those read by SkinPresenter.readSkinInfoFromBundle. The fragment tag is the
     * same string the presenter uses as fromClass.
     */
    public static void show(Context context, SkinInfo skinInfo) {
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
        newInstance(bundle)
                .showAllowingStateLoss(((Activity) context).getFragmentManager(),
                        "SkinPreviewDialogFragment");

        BossReporter2.reportSkinPreviewExposure(skinInfo);
    }

    public static SkinPreviewDialog newInstance(Bundle bundle) {
        SkinPreviewDialog skinPreviewDialog = new SkinPreviewDialog();
        skinPreviewDialog.setArguments(bundle);
        return skinPreviewDialog;
    }

    /**
     * 按比例设置预览图的宽高
     *
     * @param scale          高宽比
     * @param leftMargin     从屏幕短边中减去的边距
     * @param rightMargin    从屏幕短边中减去的边距
     * @param bottomMargin   从屏幕短边中减去的边距
     */
    public static boolean applyAspectRatio(View view, float scale, int leftMargin,
                                           int rightMargin, int bottomMargin) {
        // Returns false with no change for a null view or a non-positive ratio. Otherwise returns
        // true, even when the view's params are not RelativeLayout params and nothing is resized.
        if (view == null || scale <= 0f) {
            return false;
        }

        // All three margins are subtracted from the short side, not just left and right.
        int width = DeviceUtils2.getScreenShortSide() - leftMargin - rightMargin - bottomMargin;
        int height = (int) (width * scale);
        if (view.getLayoutParams() != null
                && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        return true;
    }

    //绑定关闭按钮和下载按钮的点击事件
    private void bindListeners() {
        // 交互区域扩大
        int dp10 = DeviceUtils2.dipToPx(20);

        // The close button's touch area grows by 20 dp on each side.
        TouchDelegateHelper.expandTouchArea(closeButton, dp10, dp10, dp10, dp10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkinPreviewDialog.this.dismiss();
                // The close button reports through reportDialogDismiss; other ways of dismissing
                // send no report from here.
                presenter.reportDialogDismiss("SkinPreviewDialogFragment");
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        //点击开始下载
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this fragment as the download listener, so progress comes back to
                // onDownloadProgress.
                presenter.downloadSkinAndReport(SkinPreviewDialog.this, "SkinPreviewDialogFragment");
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initialize pushes the preview URL to loadPreviewImage, so initViews must
        // have set up previewImage before it runs.
        super.onActivityCreated(savedInstanceState);
        presenter = new SkinPresenter(this, getArguments());
        initViews(getDialog());
        bindListeners();
        presenter.initialize();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog dialog = new ReportDialog(activity, R.style.skin_preview_dialog_style);
        // Touches outside the dialog do not dismiss it; the close button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.skin_preview_layout);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.skin_preview_dialog_background);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onDetach() {
        // The download is cancelled before super.onDetach and the presenter is detached after it;
        // both need the skinInfo that initialize set.
        if (presenter != null) {
            presenter.cancelDownload();
        }
        super.onDetach();
        if (presenter != null) {
            presenter.detach();
        }
    }

    //弹窗宽度为屏幕宽度减去边距
    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int windowWidth = dm.widthPixels;
            int width = windowWidth;
            // Width is the window width minus one margin, or the full width if the margin would
            // leave nothing; height is kept. For example, 1080 px with a 45 px margin gives 1035.
            if (windowWidth - dialogMargin > 0) {
                width = windowWidth - dialogMargin;
            }
            getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
        } catch (Exception e) {
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // Called from SkinPresenter's constructor with the presenter itself.
        this.presenter = (SkinContract.Presenter) presenter;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public DownloadNetworkState.NetworkStateListener getNetworkStateListener() {
        // The fragment handles network changes itself, so the presenter registers this fragment.
        return this;
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onSkinStatusChanged(int state) {
        // Only state 772 changes the button here.
        if (state == 772) {
            progressBar.setText(AppGlobals.getApplication().getResources().getString(R.string.skin_click_change));
            progressBar.setBackgroundResource(R.drawable.skin_download_bg_normal);
        }
    }

    @Override
    public void loadPreviewImage(String url) {
        previewImage.url(url).recycle();
    }

    //推荐频道拉取
    @Override
    public void onRecommend(String channelId, String rcmdChannelId) {
        // Called by the presenter after a skin loads: recommends channels, dismisses the dialog,
        // and closes the host too if it is a SkinActivity.
        AppManifest.getInstance().queryService(IFeedsChannelService.class)
                .recommendFromSkin(channelId, rcmdChannelId);
        dismiss();

        if (getActivity() != null && getActivity() instanceof SkinActivity) {
            // 关闭皮肤选择页
            ((SkinActivity) getActivity()).quitActivity();
        }
    }

    //网络状态变化时，联网后继续下载
    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        // Losing the network sets the download-started toast for the next start. Regaining it
        // retries through downloadSkin, which skips the connectivity check.
        presenter.setShowToast(!isConnected);
        if (isConnected) {
            presenter.downloadSkin(this);
        }
    }

    //重置进度条
    @Override
    public void resetProgress() {
        // Does nothing if called before initViews has set the bar.
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(0);
        progressBar.setText(AppGlobals.getApplication().getResources().getString(R.string.skin_begin_download));
        progressBar.setBackgroundResource(R.drawable.skin_download_bg_normal);
    }

    @Override
    public void onStatusMessage(String message) {
    }

    @Override
    public void onDownloadProgress(String fileName, int downloadStatus, int progress, String errorMessage) {
        // Progress that arrives before initViews has set the bar is ignored.
        if (progressBar == null) {
            return;
        }
        updateProgress(downloadStatus, errorMessage, progress);
    }
}
