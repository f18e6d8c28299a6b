/*
 * Implements the host-facing IMainService by forwarding each call to a reading-module helper,
 * service or activity class. It keeps no state of its own beyond its single instance. Most methods
 * are one-line delegations; those with logic of their own include the float-fragment check, the
 * splash-resumed check, the comment-task report, the app-list report logging and the push info
 * builder.
 */
package com.tencent.reading.inhost;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.facade.PushInitMessage;
import com.tencent.reading.IMainService;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.debug.DebugHelperImpl;
import com.tencent.reading.http.H5CgiHelper;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.map.LocationMapActivity;
import com.tencent.reading.mediaselector.MediaSelector;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.navigation.MediaPreviewBuilder;
import com.tencent.reading.minetab.view.MineActivity;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.home.HomeDelegateHolder;
import com.tencent.reading.module.home.SplashController;
import com.tencent.reading.module.home.TabPreferences;
import com.tencent.reading.module.home.main.Navigate.RefreshScheduler;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.module.qb.UpgradeDialogFragment;
import com.tencent.reading.module.qb.pojo.QbUgCommData;
import com.tencent.reading.module.route.StartJumpManager;
import com.tencent.reading.module.scheme.SemApkHelper;
import com.tencent.reading.module.upgrade.UpgradeManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.permission.guide.PermissionGuideState;
import com.tencent.reading.report.server.ArticleReportInfo;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.skin.SkinTipsDialogFragment;
import com.tencent.reading.skin.SkinTipsListener;
import com.tencent.reading.startup.boot.BootCallback;
import com.tencent.reading.startup.boot.StartupScheduler;
import com.tencent.reading.system.AppExitHelper;
import com.tencent.reading.ui.ChatPreviewActivity;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.webview.utils.WebViewAssetResHelper;
import com.tencent.renews.network.http.request.RequestBuilder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 资讯业务内部实现了一些宿主希望调用的方法，收敛这些逻辑
 */
public class MainService implements IMainService {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only instance
     * that getInstance returns.
     */
    private static final MainService instance = new MainService();

    public static MainService getInstance(){
        return instance;
    }

    private MainService() {

    }

    @Override
    public void OnPageListReady(boolean bRealSplashDone, BootCallback bootCallback) {
        StartupScheduler.onPageListReady(bRealSplashDone, bootCallback);
    }

    @Override
    public void backToSplashActivity(Context context) {
        SplashActivity.backToSplashActivity(context);
    }

    @Override
    public RequestBuilder.RequestData buildH5CgiUrl(String url, Map<String, String> data) {
        return H5CgiHelper.buildCgiUrl(url, data);
    }

    @Override
    public boolean checkStayInMainActivity() {
        // True exactly while StartJumpManager says the splash is showing; the current activity is
        // not inspected.
        return StartJumpManager.isSplashShowing();
    }

    @Override
    public void clearStorage() {
        CacheCleaner.cleanIfCacheLimited();
    }

    @Override
    public void doActionByClipBoard() {
        // Uses the application context rather than any caller's context.
        SemApkHelper.handleClipboard(AppGlobals.getApplication());
    }

    @Override
    public void endDetail(String channelId, String newsId, String type, ArticleReportInfo report, String layoutType, int scrollSpeed, String token) {
        // Forwards every argument unchanged to close the use-time record for the article.
        UseTimeReporter.getInstance().endRowDetail(channelId, newsId, type, report, layoutType, scrollSpeed, token);
    }

    @Override
    public void finishFlower() {
        FullScreenPicMgr.getInstance().hideFlower();
    }

    @Override
    public String getAppListAndProcessList() {
        return "";
    }

    /**
     * Nothing waits on the report's answer, so it is logged with its tag: a failure as an error.
     */
    @Override
    public void onRespReportAppListJson(boolean success, String message, String reportTag) {
        if (success) {
            LogUploader.logInfo("AppListReport", "report " + reportTag + ": " + message);
        } else {
            LogUploader.logError("AppListReport", "report " + reportTag + " failed: " + message);
        }
    }

    @Override
    public SkinInfo getCurrentSkinInfo() {
        return SkinConfigManager.getInstance().getCurrentSkinInfo();
    }

    @Override
    public long getFirstDelayInMillis() {
        return StartupScheduler.getTipsDelay();
    }

    @Override
    public Class<?> getMainActivityClass() {
        // The main activity class handed to the host is the splash activity, the same class that
        // isSplashActivity checks for.
        return SplashActivity.class;
    }

    @Override
    public Class getMineActivity() {
        return MineActivity.class;
    }

    @Override
    public String getStartFromWhat() {
        return StartFromTracker.getStartFromName();
    }

    @Override
    public PushInitMessage getTwPushInfo() {
        // A new message is built on each call, so a caller that changes its fields affects no
        // other caller.
        PushInitMessage msg = new PushInitMessage();
        msg.pushAppId = "YOUR_PUSH_APP_ID";
        msg.pushAppKey = "YOUR_PUSH_APP_KEY";
        msg.channelId = "YOUR_CHANNEL_ID";
        msg.channelKey = "YOUR_CHANNEL_KEY";
        msg.primarySecret = "YOUR_PRIMARY_SECRET";
        msg.secondarySecret = "YOUR_SECONDARY_SECRET";
        return msg;
    }

    @Override
    public boolean isFloatFragmentShowing(Activity activity) {
        // False for a null activity, for an activity that is not a HomeDelegateHolder, when there
        // is no float fragment, or when that fragment is not visible; true only when every check
        // passes.
        if (activity == null) {
            return false;
        }
        Fragment f;
        if (activity instanceof HomeDelegateHolder) {
            f = ((HomeDelegateHolder) activity).getFloatFragment();
            return f != null && f.isVisible();
        } else {
            return false;
        }
    }

    @Override
    public boolean isHeadUpShow() {
        return AppManifest.getInstance().queryService(IPushService.class).isHeadUpShow();
    }

    @Override
    public boolean isSDCardFull() {
        return CacheCleaner.isLowStorage();
    }

    @Override
    public boolean isSplashActivity(Context context) {
        return context instanceof SplashActivity;
    }

    @Override
    public boolean isSplashActivityResumed(Context context) {
        // The instanceof test runs first, so the cast never sees another type, and any non-splash
        // context gives false.
        return (context instanceof SplashActivity) && ((SplashActivity) context).isActivityResumed();
    }

    @Override
    public boolean isUpdateShow() {
        return UpgradeManager.getInstance().isDialogShowing();
    }

    @Override
    public void navigateRedDotRefresh(int point) {
        RefreshScheduler.getInstance().onRefresh(point);
    }

    @Override
    public void navigateRedDotRefreshOver(String subSrc) {
        RefreshScheduler.getInstance().scheduleKuaibaoRefresh(subSrc);
    }

    @Override
    public boolean needClearWebViewMemCache() {
        return WebViewAssetResHelper.getInstance().needClearWebViewMemCache();
    }

    @Override
    public void notifyNewUserSimulated() {
        // Simulating a new user only clears the debug helper's cache here.
        DebugHelperImpl.getInstance().clearCache();
    }

    @Override
    public void onReScheduleDelayTask() {
        // Rebroadcasts the reschedule with the same delay that getFirstDelayInMillis returns.
        StartupScheduler.broadcastReschedule(StartupScheduler.getTipsDelay());
    }

    @Override
    public void reBootIfNeed() {
        // Rather than restarting anything directly, this resumes the exit timer kept by
        // AppExitHelper.
        AppExitHelper.resumeExitTimer();
    }

    @Override
    public void reportRedTask(PublishHelperObject publishHelperObject) {
        // A missing helper object or article means no comment task is reported.
        if (publishHelperObject == null || publishHelperObject.getmItem() == null) {
            return;
        }
        // Newlines become spaces, then each pair of spaces is removed. For example "a\n\nb"
        // becomes "a  b" and then "ab", length 2, while "a   b" with three spaces keeps one and
        // becomes "a b".
        String content = publishHelperObject.getLastInput().replaceAll("\n", " ").replaceAll("  ", "");
        // The minimum length is read from the remote envelope config on every call.
        int minLimit = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnvelope().envelopCmtWordLimit;
        // A comment qualifies when its cleaned length reaches the limit, or at any length when a
        // photo is attached; with a limit of 5, "hello" qualifies but "hi" needs a photo.
        if (content.length() >= minLimit || publishHelperObject.isHadAttachedPhoto()) {
            AppManifest.getInstance().queryService(IWelfareService.class).reportCommentTask(publishHelperObject.getmItem());
        }
    }

    @Override
    public void saveLastChannel(String channelId) {
        // Channel and tab are stored separately in TabPreferences, by this method and by
        // saveLastTab.
        TabPreferences.setChannel(channelId);
    }

    @Override
    public void saveLastTab(String tab) {
        TabPreferences.setTab(tab);
    }

    @Override
    public void saveVer() {
        SplashController.recordStartType();
    }

    @Override
    public void showPermissionGuideDialogIfNeed(Context context, String source) {
        PermissionGuideState.onPermissionNotice(context, source);
    }

    @Override
    public void showQbUpgradeDialog(FragmentActivity activity, QbUgCommData data) {
        UpgradeDialogFragment.show(activity, data);
    }

    @Override
    public void showSkinTipsDialogFragmentDialog(Context context, SkinInfo skinInfo, SkinTipsListener listener) {
        SkinTipsDialogFragment.showTips(context, skinInfo, listener);
    }

    @Override
    public void startSettingActivity(Context context, int tab) {
        SettingActivity.startActivity(context, tab);
    }

    @Override
    public Class<?> getChatPreviewActivity() {
        return ChatPreviewActivity.class;
    }

    @Override
    public void startImageSelector(Context context, int maxCount, int type, boolean cameraEnabled) {
        // Builds a selector for this context with the count limit, media type and camera switch,
        // then starts it.
        MediaSelector.from(context).setMaxCount(maxCount).setType(type).setCameraEnabled(cameraEnabled).start();
    }

    /**
     * Shows the given images from the first one, in the preview's view-only mode (0).
     */
    @Override
    public void startMediaImagePreview(Context context, ArrayList<LocalMedia> images) {
        MediaPreviewBuilder.createWithMediaList(context, 0, images, 0).launch();
    }

    @Override
    public Class<?> getLocationMapActivity() {
        return LocationMapActivity.class;
    }
}
