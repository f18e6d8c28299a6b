/*
 * Decides, once per check cycle, whether to show an upgrade dialog for a newer app version, and
 * otherwise downloads the package silently. checkUpgrade is the entry point. It refreshes the
 * settings red dot, then either requests version info from the server or replays the NewsVersion
 * cached as JSON in preferences. A server result reaches onHttpRecvOK and is posted to the main
 * thread as onNewVersion, so both paths end in tryShowUpgradeDialog. That method gates on
 * canCheckUpdate, a resumed splash activity, the remote config switch, and a per-version show
 * count and interval kept in the "sp_upgrade_freq" store. The DeviceUtils2 immersive flag is
 * shared state marking a check as already done: canCheckUpdate sets it, and both dialog paths
 * clear it just before trying the dialog.
 */
package com.tencent.reading.module.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;

import org.json.JSONObject;

/**
 * 在线更新Manager,负责版本请求、弹窗弹出时机控制
 */
public class UpgradeManager implements HttpRecvListener{
    /**
     * Presenter of the dialog last shown. It is cancelled and replaced by each new dialog, cleared
     * by dismissDialog, and read by isDialogShowing.
     */
    private UpgradePresenter presenter;

    /**
     * Holder idiom: the class loader creates the instance on the first getInstance call, so no
     * explicit locking is needed.
     */
    private static final class InstanceHolder {
        public static UpgradeManager instance = new UpgradeManager();
    }

    private UpgradeManager() {
    }

    /**
     * Minimum seconds between two dialogs for the same version, taken from remote showBoxTime. A
     * missing config or a parsed value of zero or less falls back to 86400, so "3600" gives 3600
     * and "0" gives 86400.
     */
    private static long getShowBoxInterval() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config == null) {
            return 86400;
        }

        long resut = StringUtils2.toLong(config.getShowBoxTime());

        return resut > 0 ? resut : 86400;
    }

    /**
     * Epoch seconds of the last dialog for this version name, as written by setLastShowTime. Each
     * version has its own key, so a new version starts its own interval and count.
     */
    public static long getLastShowTime(String versionName) {
        return UpgradePrefs.getLong( "key_last_show_time_" + versionName, "sp_upgrade_freq");
    }

    public static UpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Despite the key name, this holds the JSON of the last received NewsVersion written by
     * onHttpRecvOK. checkUpgrade(false) replays it and recordShown overwrites it.
     */
    public static String getLastShowVersion() {
        return UpgradePrefs.getString("key_last_show_version", "", "sp_upgrade_freq");
    }

    /**
     *
     * 提示版本更新.  此处会根据情况决定是否弹出新版本弹窗.  条件为:
     * 1. 最新版本大于当前版本
     * 2. 开关打开，云端同意显示
     * 3. 此版本显示次数未到最大显示次数
     * 4. 距此版本上次显示的时间大于显示间隔
     *
     * 不满足弹窗条件时会静默下载新版本
     */
    private void tryShowUpgradeDialog(NewsVersion newsVersion, final Context context) {
        try {
            // Reported before any gate, so every attempt is counted even when no dialog follows.
            reportVersionCheck(newsVersion);

            // This call also sets the once-per-cycle flag, so a second attempt before a reset
            // stops here.
            if (!canCheckUpdate()) {
                return;
            }

            if (!AppManifest.getInstance().queryService(IMainService.class).isSplashActivityResumed(context)) {
                LogUploader.logInfo("UpgradeManager", "当前activity处于非resume状态，显示弹窗会仅出现蒙层，无法展示界面");
                return;
            }

            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfig == null || newsVersion == null) {
                //未请求到云端配置或者版本信息
                LogUploader.logInfo("UpgradeManager", " newsVersion == null");
                return;
            }

            // The force flag only changes the dialog content and the reported event name. It does
            // not bypass the show-count or interval gates below.
            boolean forceUpgrade = isForceUpgrade(remoteConfig);
            boolean versionUpgrade = NewsVersion.versionUpgrade(newsVersion);
            LogUploader.logInfo("UpgradeManager", "isForceUpgrade: " + forceUpgrade + "  isVersionUpgrade: " + versionUpgrade + " NewsVersion: " + (newsVersion != null?newsVersion.getVersion():""));
            //最新版本大于当前版本，并且云端开启弹窗
            boolean showBox = versionUpgrade && remoteConfig.getEnableShowUpgrade()==1;
            if (showBox) {
                LogUploader.logInfo("UpgradeManager", " 最新版本大于当前版本，并且后台下发弹窗提醒，检查状态");
                if (shouldShowDialog(newsVersion)) {
                    //此版本没有到达显示上限，并且间隔显示时间已到
                    LogUploader.logInfo("UpgradeManager", " 最新版本大于当前版本，满足弹窗");

                    // Drops any earlier dialog so at most one presenter stays live.
                    if (null != presenter) {
                        presenter.cancelDownload();
                        presenter = null;
                    }

                    // Checked again after the old dialog is cancelled; returning here leaves the
                    // show count and time unchanged.
                    if (!AppManifest.getInstance().queryService(IMainService.class).isSplashActivityResumed(context)) {
                        LogUploader.logInfo("UpgradeManager", "当前activity处于非resume状态，显示弹窗会仅出现蒙层，无法展示界面");
                        return;
                    }

                    UpgradeInfo upgradeInfo = new UpgradeInfo();
                    upgradeInfo.version = newsVersion;
                    upgradeInfo.forceUpgrade = forceUpgrade;

                    UpgradeDialog upgradeDialog = new UpgradeDialog(context, 2131820749);
                    // However the dialog ends, dismissal starts the silent download, so the
                    // package is still fetched when the user postpones.
                    upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startSilentDownload(newsVersion);
                        }
                    });
                    // The presenter binds itself to the dialog, and show() fills and displays it
                    // before the show is recorded.
                    presenter = new UpgradePresenter(upgradeInfo, upgradeDialog);
                    presenter.show();
                    // Counts and timestamps this show, so the next interval starts from now.
                    recordShown(newsVersion);

                    BossReporter2.reportVersionDownload(forceUpgrade ? "boss_app_force_upgrade_dialog_show" : "boss_app_upgrade_show", newsVersion);
                } else {
                    // Reached when the interval has not passed or the per-version count is used
                    // up.
                    LogUploader.logInfo("UpgradeManager", " 最新版本大于当前版本，但是无法满足弹窗条件，忽略");
                    // 静默下载新版本
                    startSilentDownload(newsVersion);
                }
            }
        } catch (Exception e) {
            // Any failure in the gates or the dialog setup is only logged; the caller gets no
            // signal.
            e.printStackTrace();
            LogUploader.logError("UpgradeManager", e.getMessage(), e);
        }
    }

    public static void setLastShowVersion(String versionName) {
        UpgradePrefs.putString("key_last_show_version", versionName, "sp_upgrade_freq");
    }

    /**
     * 判断此版本是否满足弹窗的时间间隔和次数条件
     */
    private boolean shouldShowDialog(NewsVersion newsVersion) {
        // Re-reads the switch independently of the caller, so a null config here returns false.
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            LogUploader.logError("UpgradeManager", " remote config == null");
            return false;
        }
        boolean showUpgrade = remoteConfig.getEnableShowUpgrade()==1;
        if (showUpgrade) {
            String versionName = newsVersion.getVersion();

            long lastShowTime = getLastShowTime(versionName);
            long curInSeconds = System.currentTimeMillis() / 1000;
            long showBoxInterval = getShowBoxInterval();
            // Example: with lastShowTime 1000 and interval 86400, the check is false at 87399 and
            // true from 87400 on.
            boolean intervalTimeout = curInSeconds >= lastShowTime + showBoxInterval;

            LogUploader.logInfo("UpgradeManager", " intervalTimeout:" + intervalTimeout + " curInSeconds:" + curInSeconds + " lastShowTime:" + lastShowTime + " showBoxInterval:" + showBoxInterval);

            long alreadyShowCount = getShowCount(versionName);
            long maxShowCount = getMaxShowCount();
            // With the default maximum of 1, a version is shown once: count 0 passes and count 1
            // fails.
            boolean notExceedMaxShowCount = alreadyShowCount < maxShowCount;

            LogUploader.logInfo("UpgradeManager", " notExceedMaxShowCount:" + notExceedMaxShowCount + " alreadyShowCount:" + alreadyShowCount+" maxShowCount:"+ maxShowCount);

            return intervalTimeout && notExceedMaxShowCount;
        }

        return false;
    }

    /**
     * Maximum number of dialogs per version, taken from remote showBoxMaxTimes. A missing config
     * or a value of zero or less gives 1.
     */
    private static long getMaxShowCount() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config == null) {
            return 1;
        }

        long result = config.getShowBoxMaxTimes();

        return result > 0 ? result : 1;
    }

    /**
     * Number of recorded dialogs for this version, raised by incrementShowCount.
     */
    public static long getShowCount(String versionName) {
        return UpgradePrefs.getLong("key_show_count_" + versionName, "sp_upgrade_freq");
    }

    public static void setLastShowTime(String versionName) {
        // Stored in seconds to match the seconds compared in shouldShowDialog.
        long curInSeconds = System.currentTimeMillis() / 1000;
        UpgradePrefs.putLong("key_last_show_time_" + versionName, curInSeconds, "sp_upgrade_freq");
    }

    /**
     * Gate shared by updateRedDot and tryShowUpgradeDialog. The immersive flag serves as the
     * already-checked marker: the first call after a reset sets it and continues, and later calls
     * return false until onHttpRecvOK or checkUpgrade(false) clears it.
     */
    private boolean canCheckUpdate() {
        try {
            //已经检查过更新则不再检查
            if (DeviceUtils2.isImmersive()) {
                LogUploader.logError("UpgradeManager", " isHasCheckUpdate == true");
                return false;
            }
            DeviceUtils2.setImmersive(true);

            // When RdmUpgradeChecker is enabled, it takes over. Its callback shows its own tips on
            // the top activity, and this branch returns false with the flag left set.
            if (RdmUpgradeChecker.isRdmCheckEnabled()) {
                RdmUpgradeChecker.getInstance().callback = new RdmUpgradeChecker.OnCheckFinishedListener() {
                    @Override
                    public void onCheckFinished(boolean hasNewVersion) {
                        RdmUpgradeChecker.getInstance().showUpdateTipsIfNeeded(ActivityStack.getInstance().getTopActivity());
                    }
                };
                RdmUpgradeChecker.getInstance().checkUpdate();

                LogUploader.logInfo("UpgradeManager", " rdm check update");
                return false;
            }

            //以下是Oem判断地方
            if (OemConfig.getInstance().isSpecialChannel() || !OemConfig.getInstance().ready) {
                OemConfig.getInstance().ready = false;
                LogUploader.logInfo("UpgradeManager", " isGooglePlay or OemConfig oem_check_update == false");
                return false;
            }
        } catch (Exception e) {
            // An exception is only logged, and the check is then allowed.
            e.printStackTrace();
            LogUploader.logError("UpgradeManager", e.getMessage(), e);
        }

        return true;
    }

    /**
     * Uses the version in the remote config, not the server response, to show or clear red dot 7.
     * The dot is shown only when that version is newer and getShowBox with default "0" returns
     * "0".
     */
    private void updateRedDot() {
        try {

            // This sets the once-per-cycle flag, which checkUpgrade clears again before its dialog
            // attempt.
            if (!canCheckUpdate()) {
                return;
            }
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfig == null || remoteConfig.getNewsVersion() == null) {
                //未请求到云端配置或者版本信息
                LogUploader.logInfo("UpgradeManager", " newsVersion == null");
                return;
            }
            NewsVersion remoteNewsVersion = remoteConfig.getNewsVersion();
            boolean isForceUpgrade = isForceUpgrade(remoteConfig);
            boolean isRedDotVersionUpgrade = NewsVersion.versionUpgrade(remoteConfig.getNewsVersion());
            LogUploader.logInfo("UpgradeManager", "isForceUpgrade: " + isForceUpgrade + "  isRedDotVersionUpgrade: " + isRedDotVersionUpgrade + " NewsVersion: " + (remoteNewsVersion != null? remoteNewsVersion.getVersion():""));
            if (isRedDotVersionUpgrade) {
                if (TextUtils.equals(remoteConfig.getShowBox("0"), "0")) {
                    LogUploader.logInfo("UpgradeManager", " 最新版本大于当前版本，显示红点");
                    RedDotManager.getInstance().showDot(7);
                } else {
                    LogUploader.logInfo("UpgradeManager", " 最新版本showBox不满足条件，隐藏红点");
                    RedDotManager.getInstance().refreshHolder(7);
                }
            } else {
                LogUploader.logInfo("UpgradeManager", " 最新版本低于等于最新，隐藏红点");
                RedDotManager.getInstance().refreshHolder(7);
            }


        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.logError("UpgradeManager", e.getMessage(), e);
        }
    }

    /**
     * 此版本号弹窗显示次数累加
     *
     * @param versionName 版本号
     */
    public static void incrementShowCount(String versionName) {
        // Read, add one, write back; a stored count of 2 becomes 3.
        long newValue = getShowCount(versionName) + 1;
        UpgradePrefs.putLong("key_show_count_" + versionName, newValue, "sp_upgrade_freq");
    }


    private void reportVersionCheck(NewsVersion newsVersion) {

        // A null version still reports, using an empty name.
        String newVersionName = newsVersion != null ? newsVersion.getVersion() : "";

        BossReporter2.reportVersionUpdate("boss_app_upgrade_dialog_check", newVersionName);

        String logStr = "checkVersionUpgrade old_version:" + AppGlobals.getVersionName() + "new_version" + newVersionName;

        LogUploader.logInfo("UpgradeManager", logStr);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {

    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String dataSource) {
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object newsVersionObj) {
        // The parser returns null for empty, failed or versionless responses, so those fail this
        // check and are ignored.
        if (newsVersionObj instanceof NewsVersion) {
            final NewsVersion newsVersion = (NewsVersion) newsVersionObj;

            // 读取本地缓存的版本信息，md5 变化时才处理
            NewsVersion localNewsVersion = null;

            try {
                // If parsing throws, localNewsVersion stays null and the local md5 counts as
                // empty.
                localNewsVersion = JSON.parseObject(getLastShowVersion(), NewsVersion.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String localValue = localNewsVersion != null ? localNewsVersion.md5 : "";
            String newValue = newsVersion.md5;
            // An md5 equal to the cached one means this package was already handled, so a repeated
            // response does not reopen the dialog. An empty new md5 is ignored too.
            if (!TextUtils.equals(localValue, newValue) && !TextUtils.isEmpty(newValue)) {
                // Cached before posting, so a later checkUpgrade(false) can replay it.
                setLastShowVersion(JSON.toJSONString(newsVersion));
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the flag that updateRedDot set during checkUpgrade, so the dialog
                        // gate passes. The reset runs on the main thread just before the dialog
                        // work.
                        DeviceUtils2.setImmersive(false);
                        onNewVersion(newsVersion);
                    }
                });

                String recvNewVersion = newsVersion != null ? newsVersion.getVersion() : "";
                LogUploader.logInfo("UpgradeManager", " onRecv NewsVersion:" + recvNewVersion);
                BossReporter2.reportVersionUpdateEvent("boss_app_upgrade_recv_new_version", recvNewVersion);
            }
        }
    }

    /**
     * 请求版本信息
     */
    public void requestVersion() {
        // The result of this request arrives in onHttpRecvOK, since this manager is passed as the
        // listener.
        SignedRequest request = NewsApiRequests.buildCheckAppUpdate();
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(final String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                JSONObject data = new JSONObject(json);
                // A missing ret is accepted, and only a present nonzero ret rejects; for example
                // {"ret":1} yields null.
                if (data.has("ret")) {
                    int ret = data.getInt("ret");
                    if (ret != 0) {
                        return null;
                    }
                }
                NewsVersion newsVersion = null;
                if (data.has("qqnewsversion")) {
                    JSONObject jsonObject = data.getJSONObject("qqnewsversion");
                    newsVersion = NewsVersion.obtain(jsonObject);
                }
                return newsVersion;
            }
        };
        // Parsing runs off the UI thread; onHttpRecvOK then posts the dialog work back to the main
        // thread.
        request.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(request, this);
    }

    /**
     * 获取到版本信息后回调
     */
    public void onNewVersion(NewsVersion newsVersion) {
        // Uses the activity at position 1 from the top of ActivityStackManager as the dialog
        // context.
        tryShowUpgradeDialog(newsVersion, ActivityStackManager.getActivityFromTop(1));
    }

    /**
     * 唯一入口
     *
     * @param shouldRequest 是否需要向云端请求 version
     * @param context       显示弹窗的 context
     */
    public void checkUpgrade(boolean shouldRequest, Context context) {

        // Runs first and sets the once-per-cycle flag via canCheckUpdate. Both branches below
        // clear it before the dialog attempt; the request branch does so only when a new md5
        // arrives.
        updateRedDot();
        if (shouldRequest) {
            requestVersion();// onRecv 回调中执行弹窗显示
        } else {
            // 直接用本地缓存的升级信息进行弹框
            try {
                // The reset is needed because updateRedDot has just set the flag.
                DeviceUtils2.setImmersive(false);
                NewsVersion newsVersion = JSON.parseObject(getLastShowVersion(), NewsVersion.class);
                tryShowUpgradeDialog(newsVersion, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 是否正在显示弹窗
     */
    public boolean isDialogShowing() {
        return presenter != null ? presenter.isDialogShowing() : false;
    }


    /**
     * 判断是否是强制更新的版本.
     * */
    public boolean isForceUpgrade(RemoteConfigV2 remoteConfig) {
        if (remoteConfig == null) {
            return false;
        }
        int currentVersion = DeviceIdentities.getVersionCode();
        String forceUpgradeVersion = remoteConfig.getForceUpgradeVersion();
        LogUploader.logInfo("UpgradeManager","forceUpgradeVersion: " + forceUpgradeVersion);
        if (!TextUtils.isEmpty(forceUpgradeVersion)) {
            try {
                int versionNum = Integer.parseInt(forceUpgradeVersion);
                // Forced when the installed version code is at or below the configured one. Code
                // 620 is forced with "630" or "620" but not with "600", and a non-numeric value is
                // logged and not forced.
                if (currentVersion <= versionNum) {
                    return true;
                }
            } catch (Exception e) {
                LogUploader.logError("UpgradeManager", "forceUpgradeVersion:" + forceUpgradeVersion + " exception: " + e.toString());
                return false;
            }
        }
        return false;
    }

    public void dismissDialog() {
        // Closes the current dialog through the presenter and forgets it; does nothing when no
        // presenter exists.
        if(null != presenter){
            presenter.cancelDownload();
            presenter = null;
        }
    }

    /**
     * 启动静默下载
     */
    public void startSilentDownload(final NewsVersion version) {
        // Skipped on first run or while the download manager is paused.
        if (!OemConfig.getInstance().firstRun && !FileDownloadManager.getInstance().paused) {
            int downloadState = UpgradeDownloadHelper.downloadUpgrade(version);
            // When offline, nothing is started.
            if (NetStatusChecker.isConnected()) {
                //判断安装包是否已下载完成
                boolean isExists = 772 == downloadState;
                if (!isExists) {
                    //判断是否已有相同的下载任务
                    boolean isPresent = FileDownloadManager.getInstance().isTaskPresentWithPath(
                            FileDownloadManager.getVersionCode(), DeviceIdentities.getPackageName2(),
                            version.getUrl(), version.md5, version.getVersion());
                    if (!isPresent) {
                        // Flag 1 marks this download as silent; the dialog's own download sets 0.
                        ConfigPrefs.setSilentDownload(1);//设置当前是静默下载
                        //直接下载安装包即可
                        FileDownloadManager.getInstance().startTaskWithChecks(
                                FileDownloadManager.getVersionCode(), version.getUrl(),
                                DeviceIdentities.getPackageName2(), Constants.sPendingTag, version.md5,
                                version.getVersion(), 512, new DownloadListener2() {
                                    @Override
                                    public void onDownloadProgress(String taskTag, int status, int progress, String errorMessage) {
                                        // Reports the finish only for status 772, the same value
                                        // checked above before starting.
                                        if (status == 772) {
                                            BossReporter2.reportVersionDownload("boss_app_upgrade_silient_download_finish", version);
                                        }
                                    }
                                }
                        );

                        // Reported right after the task is started, not on completion.
                        BossReporter2.reportVersionDownload("boss_app_upgrade_silient_download", version);
                    }
                }
            }
        }
    }

    /**
     * 记录弹窗显示：累加此版本的显示次数，记录显示时间，并清空缓存的版本信息
     * @param version 版本信息
     */
    public void recordShown(NewsVersion version) {
        // A null version records nothing.
        if (null == version) {
            return;
        }

        String versionName = version.getVersion();

        incrementShowCount(versionName);
        setLastShowTime(versionName);
        setLastShowVersion("");
    }

}
