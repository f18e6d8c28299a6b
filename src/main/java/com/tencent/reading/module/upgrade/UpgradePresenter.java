/*
 * Drives the upgrade dialog. show() reads the current download state for the version, fills the
 * title and message, then shows the view. The presenter registers itself as download listener
 * under FileDownloadManager.getVersionCode(), so each progress callback updates downloadState and
 * relabels the dialog button through applyButtonState. Confirm starts a non-silent download with
 * this presenter as listener; dismiss and cancelDownload unregister it.
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.config.Constants;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;

public class UpgradePresenter implements UpgradeContract.UpgradeActionListener, DownloadListener2 {
    /**
     * Version and force flag handed in by UpgradeManager, read by show() and fillDialog.
     */
    private UpgradeInfo info;
    private UpgradeContract.UpgradeView view;
    /**
     * Set by startUpgrade. It is null until show() runs, and in that case onConfirm starts no
     * download.
     */
    private NewsVersion version;
    /**
     * Last known state, first from downloadUpgrade and then from each progress callback; it
     * selects the label in applyButtonState.
     */
    private int downloadState;

    public UpgradePresenter(UpgradeInfo upgradeInfo, UpgradeContract.UpgradeView upgradeView) {
        info = upgradeInfo;
        view = upgradeView;
        view.setPresenter(this);
    }

    private void applyButtonState(int progress, String taskTag) {
        // Each state maps to a label and progress on the view. For example, 769 and 773 share one
        // label at 0, 772 fixes 100, and 770, 774 and 775 pass the given progress. 517 and 776
        // show a plain toast instead, and other values leave the view unchanged.
        switch (downloadState) {
            case 769:
                view.showToast("立即更新", 0);
                break;
            case 770:
                view.showToast("继续", progress);
                break;
            case 517:
            case 776:
                ToastHelper.getInstance().showPlain("安装包非法，请重新下载");
                break;
            case 772:
                view.showToast("安装新版本", 100);
                break;
            case 773:
                view.showToast("立即更新", 0);
                break;
            case 775:
                view.showToast("等待", progress);
                break;
            case 774:
                // Only this label includes the task tag, which is empty on the first call from
                // startUpgrade.
                view.showToast("正在下载 " + taskTag, progress);
                break;
            default:
                break;
        }
    }

    /**
     * 填充弹窗view，显示升级信息
     *
     * @param newsVersion 显示弹窗的版本信息
     */
    private void fillDialog(NewsVersion newsVersion) {
        String msg = "";
        String title = "";
        // A null version leaves title and message empty, while the fixed heading still shows.
        if (newsVersion != null) {
            msg = newsVersion.getMessage();
            title = newsVersion.getTitle();
        }
        view.showUpdateInfo("发现最新版本", title, msg);
        boolean forceUpgrade = info.forceUpgrade;
        view.showResult(forceUpgrade, "现有版本必须更新才能使用");
    }

    /**
     * 查看点击响应
     */
    @Override
    public void onConfirm() {
        if (version != null) {
            //标记弹窗点击时自行启动的下载，非静默下载
            ConfigPrefs.setSilentDownload(0);
            // Flag 514 differs from the 512 used by the silent download, and this presenter
            // receives the progress.
            FileDownloadManager.getInstance().startTaskWithChecks(FileDownloadManager.getVersionCode(), version.getUrl(), DeviceIdentities.getPackageName2(), Constants.sPendingTag, version.md5, version.getVersion(), 514, this);
        }

        // Reported even when version is null and no download was started.
        if (info.forceUpgrade) {
            BossReporter2.reportVersionDownload("boss_app_force_upgrade_now", version);
        } else {
            BossReporter2.reportVersionDownload("boss_app_upgrade_now", version);
        }
    }

    /**
     * 开始下载流程，显示进度，更新状态
     * @param newsVersion 版本信息
     */
    public void startUpgrade(NewsVersion newsVersion) {
        version = newsVersion;
        //移除之前注册的下载监听
        FileDownloadManager.getInstance().removeListener(FileDownloadManager.getVersionCode());
        //注册弹窗自身的下载监听
        FileDownloadManager.getInstance().putListener(FileDownloadManager.getVersionCode(), this);
        // Downloading state is read fresh here rather than kept from an earlier dialog.
        downloadState = UpgradeDownloadHelper.downloadUpgrade(newsVersion);
        int progress = 0;
        // Stored progress is read only for state 770; other states start from 0 unless their label
        // fixes its own value.
        if (downloadState == 770) {
            progress = FileDownloadManager.getInstance().getDownloadSize(FileDownloadManager.getVersionCode(), DeviceIdentities.getPackageName2(), newsVersion.getUrl(), newsVersion.md5, newsVersion.getVersion());
        }
        applyButtonState(progress, "");
    }

    /**
     * 下载进度更新
     * @param taskTag          任务标识
     * @param downloadStatus   下载状态
     * @param progress         下载进度
     * @param errorCode        附加信息
     */
    @Override
    public void onDownloadProgress(String taskTag, int downloadStatus, int progress, String errorCode) {
        // Stored before relabelling so that applyButtonState uses the new state.
        downloadState = downloadStatus;
        applyButtonState(progress, taskTag);
    }

    public boolean isDialogShowing() {
        // False when there is no view; otherwise the view's active flag.
        return view != null ? view.isActive() : false;
    }

    /**
     * 覆写方法，监听弹窗取消
     */
    @Override
    public void onDismiss() {
        //监听弹窗关闭， 即为暂不更新按钮, 取消下载监听
        FileDownloadManager.getInstance().removeListener(FileDownloadManager.getVersionCode());
        BossReporter2.reportVersionDownload("boss_app_upgrade_later", version);
    }

    public void cancelDownload() {
        // Only unregisters the listener and closes the view; no call here stops the file task
        // itself.
        FileDownloadManager.getInstance().removeListener(FileDownloadManager.getVersionCode());
        view.dismissDialog();
    }

    public void show() {
        //根据最新版本进行设置,其他逻辑显示
        NewsVersion newsVersion = info.version;
        // startUpgrade runs first so that version and the button state are set before the view is
        // filled and shown.
        startUpgrade(newsVersion);
        fillDialog(newsVersion);
        view.showLoading();
    }
}
