/*
 * Settings row that checks for, downloads and installs an app upgrade. When RdmUpgradeChecker is
 * enabled, it alone checks and prompts. Otherwise the view reads a cached NewsVersion, can request
 * a fresh one over HTTP, and drives a FileDownloadManager download whose progress callbacks update
 * the progress bar. The HTTP callback, the download callback and the click handlers share
 * newsVersion, hasNewVersion, upgradeState and isInstalled. An HTTP reply reaches
 * showUpgradeDialog through UpdateHandler as message 1028.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.InfoConfigCache;
import com.tencent.reading.feeds.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.module.upgrade.RdmUpgradeChecker;
import com.tencent.reading.module.upgrade.UpgradeDialog;
import com.tencent.reading.module.upgrade.UpgradeDownloadHelper;
import com.tencent.reading.module.upgrade.UpgradeInfo;
import com.tencent.reading.module.upgrade.UpgradePresenter;
import com.tencent.reading.module.upgrade.VariableTextProgressBar;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;

import java.lang.ref.WeakReference;

/**
 * 设置页版本更新模块
 */
public class CheckUpdateView extends LinearLayout implements HttpRecvListener, DownloadListener2 {

    /**
     * Kept so that repeated "no update" messages reuse one toast, changing its text instead of
     * creating a new one.
     */
    private Toast toast;
    private NewsVersion newsVersion;
    public Context context;
    private ImageView icon;
    private TextView titleText;
    private int textChangeColor;
    protected ActivityStack themeManager;
    private int textColor;
    private VariableTextProgressBar progressBar;
    private UpgradePresenter upgradeController;
    private UpdateHandler handler;
    private boolean isRequesting;
    public boolean hasNewVersion;
    private boolean isInstalled;
    /**
     * Integer codes from UpgradeDownloadHelper and the download callback. setProgressState maps
     * each code to a label; the start value 769 shows "更新" with zero progress.
     */
    private int upgradeState = 769;

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep the view
     * strongly reachable.
     */
    private static class UpdateHandler extends Handler {
        private WeakReference<CheckUpdateView> viewRef;

        UpdateHandler(CheckUpdateView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckUpdateView view = viewRef.get();
            switch (msg.what) {
                // 1028 is sent only from onHttpRecvOK, after a check-update reply.
                case 1028:
                    view.showUpgradeDialog();
                    break;
            }
        }
    }

    public CheckUpdateView(Context context) {
        super(context);
        init(context);
    }

    public CheckUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        themeManager = ActivityStack.getInstance();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.setting_check_update_view, this, true);

        titleText = (TextView) findViewById(R.id.title);
        icon = (ImageView) findViewById(R.id.iv_new_version_flag);
        progressBar = (VariableTextProgressBar) findViewById(R.id.variable_progress);
        textChangeColor = this.context.getResources().getColor(R.color.setting_check_update_progress_press_text_color);
        textColor = this.context.getResources().getColor(R.color.setting_check_update_progress_nomal_text_color);
        progressBar.setTextColor(textColor);
        progressBar.setTextChangeColor(textChangeColor);
        progressBar.setTextSize(DeviceUtils2.dipToPx(14));
        // registerDownloader creates the handler that onHttpRecvOK later needs, so it runs before
        // bindClicks makes a check request possible.
        registerDownloader();
        setTitleColor();
        refreshVersionView();
        bindClicks();
    }

    private void setTitleColor() {
        titleText.setTextColor(getResources().getColor(R.color.black00));

    }

    /**
     * Asks the helper for the download state of the current newsVersion and stores it for
     * setProgressState to read.
     */
    private void refreshUpgradeState() {
        // 刷新下载状态
        upgradeState = UpgradeDownloadHelper.downloadUpgrade(newsVersion);
    }

    /**
     * Sets the initial state. With the RDM checker on, the row shows no update until its check,
     * which shows no dialog, answers. Otherwise a cached version for which versionUpgrade is true
     * shows the bar, with stored progress only when the state is 770, and 0 otherwise.
     */
    private void refreshVersionView() {
        if (RdmUpgradeChecker.isRdmCheckEnabled()) {
            setNewVersionView(false);
            startUpgradeCheck(false);
            return;
        }
        newsVersion = InfoConfigCache.getNewsVersion();
        if (newsVersion != null) {
            if (NewsVersion.versionUpgrade(newsVersion)) {
                setNewVersionView(true);
                refreshUpgradeState();
                if (upgradeState == 770) {
                    // getDownloadSize gets the version code, package name, URL, md5 and version,
                    // the same values startDownload passes for its task.
                    int process = FileDownloadManager.getInstance().getDownloadSize(FileDownloadManager.getVersionCode(), DeviceIdentities.getPackageName2(), newsVersion.getUrl(), newsVersion.md5, newsVersion.getVersion());
                    setProgressState(process, "");
                } else {
                    setProgressState(0, "");
                }
            } else {
                setNewVersionView(false);
            }
        } else {
            setNewVersionView(false);
        }
    }

    private void bindClicks() {
        setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View v) {
                BossReporter.trackEvent(context, "boss_setting_checkupdate");
                if (RdmUpgradeChecker.isRdmCheckEnabled()) {
                    startUpgradeCheck(true);
                    return;
                }
                // With a known new version the row starts the download; otherwise it asks the
                // server, and the dialog or toast follows once the reply arrives.
                if (hasNewVersion) {
                    handleUpdateClick();
                } else {
                    getNewsVersionInfo();
                }
            }
        });

        progressBar.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The bar repeats the RDM branch; otherwise it always goes to handleUpdateClick
                // without a check request, and it reports the event only after the RDM test.
                if (RdmUpgradeChecker.isRdmCheckEnabled()) {
                    startUpgradeCheck(true);
                    return;
                }
                BossReporter.trackEvent(context, "boss_setting_checkupdate");
                handleUpdateClick();
            }
        });
    }

    /**
     * Has two guards: no network shows the hasnotnet string and returns, and a request already in
     * flight returns silently. isRequesting is cleared in all three HTTP callbacks.
     */
    public void getNewsVersionInfo() {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(context.getResources().getString(R.string.hasnotnet));
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        ThreadPoolHelper.startHttpTask(NewsApiRequests.buildCheckAppVersion(), this);
    }

    //请求被取消
    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        isRequesting = false;
    }

    //接收错误数据
    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
        isRequesting = false;

    }

    //接收正常数据
    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        isRequesting = false;
        // Only the check-update tag is handled; replies with other tags still clear isRequesting.
        if (request.tag.equals(HttpTag.NEWS_CHECK_UPDATE)) {
            NewsVersion newsVersion = (NewsVersion) result;
            if(newsVersion != null) {
                // When versionUpgrade is true, the version is cached, replaces the field, and has
                // its download state read again. Otherwise only hasNewVersion is cleared and the
                // stored newsVersion stays.
                if (NewsVersion.versionUpgrade(newsVersion)) {
                    // 存到本地
                    InfoConfigCache.saveNewsVersion(newsVersion);
                    this.newsVersion = newsVersion;
                    hasNewVersion = true;
                    upgradeState = 769;
                    refreshUpgradeState();
                }else{
                    hasNewVersion = false;
                }
            }
            // Posted even when the reply is null, so every check-update reply ends in the dialog
            // or the toast. showUpgradeDialog runs on the thread whose looper the handler was
            // created with.
            handler.sendEmptyMessage(1028);
        }
    }

    /**
     * Also sets hasNewVersion, so every caller that redraws the row updates the flag with it. Bar
     * and icon become INVISIBLE, which keeps their space.
     */
    public void setNewVersionView(boolean isNew) {
        if (isNew) {
            hasNewVersion = true;
            titleText.setText(this.context.getResources().getString(R.string.setting_has_new_version));
            progressBar.setVisibility(VISIBLE);
            icon.setVisibility(VISIBLE);
        } else {
            hasNewVersion = false;
            titleText.setText(this.context.getResources().getString(R.string.setting_has_no_new_version));
            progressBar.setVisibility(INVISIBLE);
            icon.setVisibility(INVISIBLE);
        }
    }

    /**
     * state is the progress value for codes 775, 774 and 770, and text is used as the label only
     * for 774. isInstalled is cleared first and set again only for 772, which shows 100 and "安装".
     * Codes 517 and 776 only show a toast and leave the bar unchanged. E.g. code 774 with state 40
     * and text "40%" shows 40 and "40%".
     */
    public void setProgressState(int state, String text) {
        isInstalled = false;
        switch (upgradeState) {
            case 769:
                progressBar.setProgress(0);
                progressBar.setText("更新");
                break;
            case 775:
                progressBar.setProgress(state);
                progressBar.setText("等待");
                break;
            case 774:
                progressBar.setProgress(state);
                progressBar.setText(text);
                break;
            case 770:
                progressBar.setProgress(state);
                progressBar.setText("继续");
                break;
            case 772:
                isInstalled = true;
                progressBar.setProgress(100);
                progressBar.setText("安装");
                break;
            case 517:
            case 776:
                ToastHelper.getInstance().showPlain("安装包非法，请重新下载");
                break;
            case 773:
                progressBar.setProgress(0);
                progressBar.setText("更新");
                break;
            default:
                break;
        }
    }

    /**
     * Removes any listener registered under this version code before adding this view, so
     * callbacks for that key reach this view.
     */
    public void registerDownloader() {
        FileDownloadManager.getInstance().removeListener(FileDownloadManager.getVersionCode());
        FileDownloadManager.getInstance().putListener(FileDownloadManager.getVersionCode(), this);
        handler = new UpdateHandler(this);
    }

    @Override
    public void onDownloadProgress(String id, int downloadStatus, int progress, String text) {
        // Stores the status first, because setProgressState chooses the label from upgradeState,
        // not from its arguments.
        upgradeState = downloadStatus;
        setProgressState(progress, text);
    }

    public void startUpgradeCheck(final boolean showDialog) {
        // The callback field is replaced on each call, so only the latest check's listener reacts.
        // showDialog is true only on click paths.
        RdmUpgradeChecker.getInstance().callback = new RdmUpgradeChecker.OnCheckFinishedListener() {
            @Override
            public void onCheckFinished(boolean hasUpdate) {
                setNewVersionView(hasUpdate);
                setProgressState(0, "");
                if (showDialog) {
                    RdmUpgradeChecker.getInstance().promptUpdate(context);
                }
            }
        };
        RdmUpgradeChecker.getInstance().checkUpdate();
    }

    public void handleUpdateClick() {
        // With isInstalled set (state 772), the download call is made without a network check;
        // every other state needs a connection first.
        if(!isInstalled) {
            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastHelper.getInstance().showSuccess(context.getResources().getString(R.string.hasnotnet));
                return;
            }
        }
        startDownload();
    }

    public void showUpgradeDialog() {
        // Any earlier presenter's download is cancelled and dropped before a new dialog is built.
        // Dismissing the dialog calls restoreDownloadState, which returns the row to this view's
        // download state.
        if (hasNewVersion) {
            if (upgradeController != null) {
                upgradeController.cancelDownload();
                upgradeController = null;
            }
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            upgradeInfo.version = newsVersion;
            UpgradeDialog upgradeDialog = new UpgradeDialog(context, R.style.updatedialog);
            upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    restoreDownloadState();
                }
            });
            upgradeController = new UpgradePresenter(upgradeInfo, upgradeDialog);
            upgradeController.show();
        } else {
            if (toast == null) {
                toast = Toast.makeText(context, getResources().getString(R.string.setting_check_update), Toast.LENGTH_SHORT);
            } else {
                toast.setText(getResources().getString(R.string.setting_check_update));
            }
            toast.show();
        }
    }

    public void startDownload() {
        if (newsVersion != null) {
            // Silent download is set to 0 before the task starts, and this view is passed as the
            // task's listener.
            ConfigPrefs.setSilentDownload(0);
            FileDownloadManager.getInstance().startTaskWithChecks(FileDownloadManager.getVersionCode(), newsVersion.getUrl(), DeviceIdentities.getPackageName2(), Constants.sPendingTag, newsVersion.md5, newsVersion.getVersion(), 514, this);
        }
    }

    /**
     * Puts this view back as the download listener, reads state and progress again, and passes the
     * progress as a percent label, e.g. 35 gives "35%", which is shown only when the state is 774.
     */
    public void restoreDownloadState() {
        setNewVersionView(true);
        FileDownloadManager.getInstance().putListener(FileDownloadManager.getVersionCode(), this);
        upgradeState = UpgradeDownloadHelper.downloadUpgrade(newsVersion);
        int process = FileDownloadManager.getInstance().getDownloadSize(FileDownloadManager.getVersionCode(), DeviceIdentities.getPackageName2(), newsVersion.getUrl(), newsVersion.md5, newsVersion.getVersion());
        LogUploader.logDebug("UpgradeManager-setting", "设置页面检查更新，弹窗取消 state:" + upgradeState + " progress:" + process);
        setProgressState(process, process + "%");
    }
}
