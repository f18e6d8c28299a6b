/*
 * Drives the skin preview screen. It reads a SkinInfo from the fragment arguments and starts or
 * resumes the skin package download through FileDownloadManager. Once the package file is on disk,
 * it checks the MD5 and applies the skin with SkinManager. Network handling has two parts: a
 * mobile-data confirmation dialog, controlled by shouldShowDialog and mobileDataConfirmed, and a
 * DownloadNetworkState listener registered when the user declines or there is no connection, so
 * the view can retry later. initialize must run before the download, cancel, detach and load
 * methods, since they dereference skinInfo. A successful load records the skin, asks the view to
 * recommend a channel, deletes other nm_ packages and reports the switch.
 */
package com.tencent.reading.skin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.lib.skin.callback.SkinLoadListener;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.download.filedownload.SkinAutoDownloader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.framework.base.download.filedownload.connection.DownloadNetworkState;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinPresenter implements SkinContract.Presenter {

    /**
     * 皮肤更换页面
     */
    public SkinContract.View view;

    /**
     * 是否提示过，如果提示过的话无需重新弹dialog了
     */
    public boolean shouldShowDialog = true;

    /**
     * Read only by initialize; when null, skinInfo ends up as an empty SkinInfo.
     */
    private Bundle arguments;

    /**
     * Null until initialize or readSkinInfoFromBundle runs; its getKey() names both the download
     * task and the local package file.
     */
    public SkinInfo skinInfo;

    /**
     * One-shot flag: startDownload shows the download-started toast once and clears it; the view
     * sets it to true when the network drops.
     */
    public boolean showToast;

    /**
     * Host activity taken from the view; detach sets it to null, which makes start do nothing.
     */
    public Activity activity;

    /**
     * Set when the user accepts downloading on mobile data; while true, the mobile-data checks in
     * startDownload and downloadWithNetworkCheck are skipped. The cancel button and detach reset
     * it.
     */
    public boolean mobileDataConfirmed = false;

    /**
     * Supplied by the view; registerNetworkListener adds it to networkState and detach removes it.
     */
    private DownloadNetworkState.NetworkStateListener networkStateListener;
    private DownloadNetworkState networkState;
    /**
     * Reused, so repeated starts update the text of one toast instead of creating new ones.
     */
    private Toast toast;

    /**
     * Chlid of the skin that was applied when initialize ran, passed to onRecommend together with
     * the new skin's chlid.
     */
    public String channelId;

    /**
     * Closes the dialog if the permission is denied; otherwise goes on to verify and apply the
     * downloaded skin.
     */
    PermissionEntry.PermissionCallback permissionCallback = new PermissionEntry.PermissionCallback() {
        @Override
        public void onPermissionDenied(Context context, int requestCode) {
            view.closeDialog();
        }

        @Override
        public void onPermissionGrant(Context context, int requestCode) {
            loadSkin();
        }
    };

    /**
     * Binds itself to the view before reading the host activity and listener; with a null view,
     * activity stays null and start does nothing.
     */
    public SkinPresenter(SkinContract.View skinContractView, Bundle arguments) {
        this.view = skinContractView;
        if (view != null) {
            view.setPresenter(this);
            activity = view.getHostActivity();
            networkStateListener = view.getNetworkStateListener();
        }
        this.arguments = arguments;
    }

    /**
     * Confirming starts the same package task as startDownload, cancelling any auto download
     * first. Cancelling registers the network listener so a later connectivity change retries.
     * shouldShowDialog is cleared even when the activity is finishing or building the dialog
     * throws, so no second dialog appears until downloadSkinAndReport sets it again.
     */
    private void showMobileDataDialog(final String fileName, final String key, final String scale, final DownloadListener2 tingListener) {
        if (shouldShowDialog != true) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            try {
                final CustomCommonDialog dialog = new CustomCommonDialog(activity);
                dialog.setTitle("下载提示")
                        .setMessage("您正在使用非WiFi网络，下载会消耗手机流量，是否确认下载？");

                dialog.setConfirmButton("下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileDataConfirmed = true;
                        dialog.cancel();
                        SkinAutoDownloader.getInstance().cancelCurrentDownload();
                        FileDownloadManager.getInstance().startTaskByPackage(fileName, scale, key, 518, tingListener);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                }).setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileDataConfirmed = false;
                        dialog.cancel();
                        registerNetworkListener();
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });

                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shouldShowDialog = false;
    }

    /**
     * Returns 772 only when a path is found for the package and that file exists with content;
     * otherwise returns 769.
     */
    public int getDownloadStatus(String packageName) {
        String filePath = FileDownloadUtil.getApkFilePath(packageName);
        if (!StringUtils2.isEmpty(filePath) && FileUtil2.fileExistsNonEmpty(filePath)) {
            return 772;
        } else {
            return 769;
        }
    }

    @Override
    public void start() {
        // With no host activity (never set, or cleared by detach), nothing is loaded.
        if (activity == null) {
            return;
        }
        loadSkin();
    }

    /**
     * Reads the keys that SkinPreviewDialog.show writes. The view must be non-null, because the
     * preview URL and tips URL are passed to it at once.
     */
    public void readSkinInfoFromBundle(Bundle bundle) {
        skinInfo = new SkinInfo();
        skinInfo.themePreviewUrl = bundle.getString("url");
        skinInfo.themeDownloadUrl = bundle.getString("dlUrl");
        skinInfo.id = bundle.getLong("id");
        skinInfo.title = bundle.getString("skinName");
        skinInfo.subVersion = bundle.getString("skinVersion");
        skinInfo.themeDownloadMD5 = bundle.getString("skin_md5");
        skinInfo.chlid = bundle.getString("chlid");
        skinInfo.newTipsUrl = bundle.getString("skin_new_tips_url");
        view.loadPreviewImage(skinInfo.themePreviewUrl);
        view.onStatusMessage(skinInfo.newTipsUrl);
    }

    /**
     * Runs on the io scheduler; a NoOpCompletableObserver subscribes to it. Only the finished and
     * temporary paths of the given skin are kept. Every other regular file in the skin directory
     * whose name starts with nm_ is deleted, for example the package of an earlier skin. Files are
     * matched by their absolute path against the two paths from FileDownloadUtil.
     */
    public void cleanStaleDownloads(final SkinInfo info) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Map<String, Boolean> validPaths = new HashMap<String, Boolean>();
                validPaths.put(FileDownloadUtil.getApkFilePath(info.getKey()), true);
                validPaths.put(FileDownloadUtil.getApkTempFilePath(info.getKey()), true);

                // 遍历皮肤目录前缀为nm_的文件，删除不属于当前皮肤的
                List<File> files = new ArrayList<File>();
                File skinDir = new File(AppPaths.skinDir);
                // A missing directory or an empty or failed listing leaves the list empty, so
                // nothing is deleted.
                if (skinDir.isDirectory()) {
                    File[] fileList = skinDir.listFiles();
                    if (fileList != null && fileList.length > 0) {
                        for (int i = 0; i < fileList.length; i++) {
                            File filePath = fileList[i];
                            if (filePath != null && filePath.isFile() && filePath.getName().startsWith("nm_")) {
                                files.add(filePath);
                            }
                        }
                    }
                }

                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    if (!validPaths.containsKey(file.getAbsolutePath())) {
                        file.delete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new NoOpCompletableObserver());
    }

    @Override
    public void downloadSkin(DownloadListener2 tingListener) {
        // Used for retries after reconnecting. It skips downloadWithNetworkCheck and does not set
        // shouldShowDialog again, so once a dialog has been shown, the mobile-data check in
        // startDownload returns without showing another.
        startDownload(skinInfo.getKey(), skinInfo.themeDownloadUrl, "", tingListener);
    }

    @Override
    public void downloadSkinAndReport(DownloadListener2 tingListener, String fromClass) {
        // Allows the mobile-data dialog again for each explicit user request.
        shouldShowDialog = true;
        downloadWithNetworkCheck(skinInfo.getKey(), skinInfo.themeDownloadUrl, "", tingListener);
        // fromClass chooses which report is sent; any other value sends none.
        if ("SkinPreviewDialogFragment".equals(fromClass)) {
            BossReporter2.reportSkinTransform(skinInfo);
        } else if ("SkinTipsDialogFragment".equals(fromClass)) {
            BossReporter2.reportSkinTipsChoice(skinInfo, 1);
        }
    }

    @Override
    public void reportDialogDismiss(String fromClass) {
        if ("SkinPreviewDialogFragment".equals(fromClass)) {
            BossReporter2.reportSkinPreviewClose(skinInfo);
        } else if ("SkinTipsDialogFragment".equals(fromClass)) {
            // Tips-dialog dismissal reports choice 0, matching choice 1 sent by
            // downloadSkinAndReport.
            BossReporter2.reportSkinTipsChoice(skinInfo, 0);
        }
    }

    /**
     * Arguments go to startDownload in the same order, so fileName is the skin key and key is the
     * download URL. If NetStatusChecker reports no connection and mobile data is not confirmed, a
     * mobile network gets the confirmation dialog, and any other state gets a no-network toast
     * plus a network listener. In all other cases startDownload runs directly.
     */
    public void downloadWithNetworkCheck(String fileName, String key, String scale, DownloadListener2 tingListener) {
        // 网络未联网或非wifi网络
        if (!NetStatusChecker.isConnected() && !mobileDataConfirmed) {
            // 移动网络下提示流量消耗
            if (NetStatusReceiver.isMobileNetwork()) {
                showMobileDataDialog(fileName, key, scale, tingListener);
            } else {
                // Posted through MainThreadHandler so the toast is shown on the main thread.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(R.string.skin_no_network));
                    }
                });
                // Registering lets the view's network callback resume the download when the
                // connection returns.
                registerNetworkListener();
            }
        } else {
            startDownload(fileName, key, scale, tingListener);
        }
    }

    @Override
    public void setShowToast(boolean isShowToast) {
        showToast = isShowToast;
    }

    @Override
    public void detach() {
        // Needs skinInfo set, because its key is used to remove the download listener. Removing
        // the network listener stops reconnect retries. Resetting mobileDataConfirmed means the
        // user is asked again if this presenter is used again.
        activity = null;
        FileDownloadManager.getInstance().removeListener(skinInfo.getKey());
        if (networkState != null) {
            networkState.removeListener(networkStateListener);
        }
        networkStateListener = null;
        mobileDataConfirmed = false;
    }

    /**
     * @param fileName       下载任务的名称
     * @param key            下载地址
     * @param scale          附加参数
     * @param tingListener   下载回调监听
     */
    public void startDownload(String fileName, String key, String scale, DownloadListener2 tingListener) {
        // An empty task name or URL makes the call do nothing.
        if (StringUtils2.isEmpty(fileName)) {
            return;
        }
        if (StringUtils2.isEmpty(key)) {
            return;
        }

        // A task already queued skips the state lookup and only goes through the mobile-data check
        // before it is started again.
        boolean isInQueue = FileDownloadManager.getInstance().isTaskPresent(fileName, scale, key);
        if (isInQueue == false) {
            int status = getDownloadStatus(fileName);
            // The state comes from FileDownloadManager for the name, scale and URL triple.
            status = FileDownloadManager.getInstance().getDownloadState(fileName, scale, key);

            // For state 772 no download is started: the view is notified and start applies the
            // local package. This matches getDownloadStatus, which returns 772 for an existing
            // non-empty file. Without a view, the method just returns.
            if (status == 772) {
                if (view != null) {
                    view.onSkinStatusChanged(status);
                    start();
                }
                return;
            }

            // The download-started toast fires once for each setShowToast(true).
            if (showToast) {
                showToast = false;
                if (toast == null) {
                    toast = Toast.makeText(AppGlobals.getApplication(), AppGlobals.getApplication().getResources().getString(R.string.skin_download_started), Toast.LENGTH_SHORT);
                } else {
                    toast.setText(AppGlobals.getApplication().getResources().getString(R.string.skin_download_started));
                }
                toast.show();
            }

            // Only states 769 and 770 need mobile-data confirmation here; other states go straight
            // on to the download.
            if ((status == 769
                    || status == 770)
                    && NetStatusReceiver.isMobileNetwork() && !mobileDataConfirmed) {
                showMobileDataDialog(fileName, key, scale, tingListener);
                return;
            }
        } else {
            // 任务已存在
            if (NetStatusReceiver.isMobileNetwork() && !mobileDataConfirmed) {
                showMobileDataDialog(fileName, key, scale, tingListener);
                return;
            }
        }

        //开始下载皮肤包
        SkinAutoDownloader.getInstance().cancelCurrentDownload();
        // The auto downloader's current download is cancelled before this task starts, just as on
        // the dialog's confirm path; 518 is passed through unchanged.
        FileDownloadManager.getInstance().startTaskByPackage(fileName, scale, key, 518, tingListener);
    }

    @Override
    public void cancelDownload() {
        // Cancels by the skin key, the same name that downloadSkin passes to startDownload as
        // fileName.
        FileDownloadManager.getInstance().cancelTaskByName(skinInfo.getKey());
    }

    /**
     * Registers only once per presenter: after the first call networkState is non-null, so later
     * calls do nothing. detach removes the listener but keeps networkState, so later calls never
     * add it back.
     */
    public void registerNetworkListener() {
        if (networkState == null) {
            networkState = DownloadNetworkState.getInstance();
            networkState.init(AppGlobals.getApplication());
            networkState.addListener(networkStateListener);
        }
    }

    /**
     * 校验并加载已下载的皮肤文件
     */
    public void loadSkin() {
        // The path comes from the skin key and is the same finished path that cleanStaleDownloads
        // keeps.
        String filePath = FileDownloadUtil.getApkFilePath(skinInfo.getKey());
        File file = new File(filePath);
        if (file.exists() && file.canRead()) {
            String themeMD5 = skinInfo.themeDownloadMD5;
            // On an MD5 mismatch, the file is deleted and the view's progress is reset instead of
            // applying it.
            if (!FileDownloadUtil.verifyFile(filePath, themeMD5, true, false)) {
                Toast.makeText(AppGlobals.getApplication(), "切换失败，校验皮肤MD5失败", Toast.LENGTH_SHORT).show();
                LogUploader.logDebug("D_Skin", "LoadSkin, skin file is not available:");
                file.delete();
                if (view != null) {
                    view.resetProgress();
                }
                return;
            }

            // SkinManager reports the result through this listener. Only onSuccess records the
            // skin and triggers the channel recommendation, cleanup and reporting; onFailed only
            // toasts and resets the progress.
            SkinManager.getInstance().load(file.getAbsolutePath(), new SkinLoadListener() {

                @Override
                public void onStart() {
                    LogUploader.logDebug("D_Skin", "LoadSkin.onStart:");
                }

                @Override
                public void onSuccess() {
                    LogUploader.logDebug("D_Skin", "LoadSkin.onSuccess: " + skinInfo);
                    ToastHelper.getInstance().showPlain("已变身至" + skinInfo.title + "主题");
                    FileDownloadManager.getInstance().removeListener(skinInfo.getKey());
                    //记录已设置过的皮肤
                    SkinConfigManager.getInstance().markSkinUsed(skinInfo.getKey());
                    //推荐皮肤频道
                    view.onRecommend(channelId, skinInfo.chlid);
                    // Other skins' packages are deleted only after the new skin has been applied
                    // successfully.
                    cleanStaleDownloads(skinInfo);
                    // 上报后台皮肤的id
                    ThreadPoolHelper.startHttpTask(
                            NewsApiRequests.buildReportSkin(skinInfo.id, skinInfo.title),
                            null);
                    BossReporter2.reportSkinState(activity, skinInfo.id, skinInfo.title, skinInfo.subVersion);
                }

                @Override
                public void onFailed() {
                    LogUploader.logDebug("D_Skin", "LoadSkin.onFailed: " + skinInfo);
                    Toast.makeText(AppGlobals.getApplication(), "切换失败", Toast.LENGTH_SHORT).show();
                    if (view != null) {
                        view.resetProgress();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // A missing or unreadable file only toasts and logs; the view's progress is left as it
            // is.
            Toast.makeText(AppGlobals.getApplication(), "切换失败，皮肤文件不存在或者无可读权限", Toast.LENGTH_SHORT).show();
            LogUploader.logDebug("D_Skin", "LoadSkin, skin file is not available:");
        }
    }

    /**
     * 从参数中读取皮肤信息
     */
    @Override
    public void initialize() {
        // channelId is taken from the currently applied skin before any load replaces it.
        if (arguments != null) {
            readSkinInfoFromBundle(arguments);
            SkinInfo currentSkinInfo = SkinConfigManager.getInstance().getCurrentSkinInfo();
            if (currentSkinInfo != null) {
                channelId = currentSkinInfo.chlid;
            }
        }

        // Makes skinInfo non-null even without arguments, so later methods can dereference it.
        if (skinInfo == null) {
            skinInfo = new SkinInfo();
        }
    }
}
