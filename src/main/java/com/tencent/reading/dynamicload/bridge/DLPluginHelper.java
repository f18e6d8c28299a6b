/*
 * Static bridge that gives plugin code access to host services: sharing, HTTP requests, background
 * and timed tasks, posting to the UI thread, the soft keyboard, logging, server-type lookup,
 * read-news records and a few device and config values. Most methods forward to a single host
 * singleton or static helper. Only share takes the class lock. The match ids and status flags are
 * volatile static fields shared by all callers and read and written without locking, so each read
 * sees the latest write, but a read followed by a write is not atomic.
 */
package com.tencent.reading.dynamicload.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.tencent.reading.config.ConfigManager;
import com.tencent.reading.constants.ServerConfig;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.http.HttpRequestBuilder;
import com.tencent.reading.log.Logger;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.applifecycle.AppLifecycleManager;
import com.tencent.reading.module.fullscreensurprise.FullScreenSurpriseManager;
import com.tencent.reading.report.BossReport;
import com.tencent.reading.rss.channels.city.SubCityUtils;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.helper.ShareUrlHelper;
import com.tencent.reading.shareprefrence.NewsReadRecord;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.BroadcastSender;
import com.tencent.reading.system.SystemInfo;
import com.tencent.reading.system.setting.SettingManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadManager;
import com.tencent.reading.task.TimerManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.renews.network.http.task.HttpTaskExecutor;

import java.util.List;
import java.util.Properties;

public class DLPluginHelper {
    public static final String TAG = "DLPluginHelper";
    /**
     * Private monitor used only by share, so the bodies of two concurrent share calls never
     * overlap while they build and show their share lists.
     */
    private static final Object lock = new byte[0];
    /**
     * These four volatile fields start as false or the empty string and change only through their
     * setters below.
     */
    private static volatile boolean nbaStatusChanged = false;
    private static volatile String nbaMatchId = "";
    private static volatile boolean sportsStatusChanged = false;
    private static volatile String sportsMatchId = "";

    /**
     * Returns without showing a list or sending a report when the activity or item is null or the
     * channel is empty. The report parameters are set before the share list is shown, and the
     * image urls are set after it.
     */
    public static void share(Activity activity, Item item, String str, String str2, String str3, View view) {
        if (activity == null || item == null || StringUtils.isEmpty((CharSequence) str)) {
            return;
        }
        synchronized (lock) {
            ShareManager shareManager = new ShareManager(DLContextHelper.getContext(activity));
            shareManager.setSpecialReportParams(str2, str3, item, str);
            shareManager.setNewsDetail(null);
            shareManager.showShareList(DLContextHelper.getContext(activity), 101);
            // Only the first thumbnail is used, and image urls are set only when the item has one.
            if (item.getThumbnails() != null && item.getThumbnails().length > 0) {
                String[] imageUrls = ShareUrlHelper.getImageUrls(item, item.getThumbnails()[0]);
                shareManager.setImageWeiBoQZoneUrls(imageUrls);
                shareManager.setImageWeiXinQQUrls(imageUrls);
            }
            // Each call that passes the guard sends one boss_plugin_share event with the calling
            // package, the channel, the article id and the article type.
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.setProperty("pkgname", activity.getPackageName());
            propertiesSafeWrapper.setProperty("channel", str);
            propertiesSafeWrapper.setProperty("articleid", item.getId());
            propertiesSafeWrapper.setProperty("articletype", item.getArticletype());
            BossReport.track(Application.getInstance(), "boss_plugin_share", propertiesSafeWrapper);
        }
    }

    /**
     * The same DLHttpDataRequest is used to build both the request and its callback, so the
     * callback is made from both the request and the response.
     */
    public static void startHttpDataRequset(DLHttpDataRequest request, DLHttpDataResponse response) {
        HttpTaskExecutor.execute(HttpRequestBuilder.buildRequest(request), HttpRequestBuilder.buildCallback(request, response));
    }

    /**
     * Only sets the cancelled flag on the request object and never contacts HttpTaskExecutor, so
     * any effect depends on code that reads that flag.
     */
    public static void cancelOneHttpRequest(DLHttpDataRequest request) {
        request.setCancelled(true);
    }

    /**
     * Runs the task through ThreadManager tagged with TAG, whereas startRunnableRequestInPool
     * wraps it in a NamedTask for TaskScheduler.
     */
    public static void startRunnableRequest(Runnable runnable) {
        ThreadManager.getInstance().execute(runnable, TAG);
    }

    public static void startRunnableRequestInPool(final Runnable runnable) {
        TaskScheduler.execute(new NamedTask(TAG) {
            @Override
            public void run() {
                runnable.run();
            }
        }, 1);
    }

    /**
     * The arguments go to TimerManager unchanged, and its string result is returned as is.
     */
    public static String addTimerTask(Runnable runnable, long j, long j2, boolean z) {
        return TimerManager.getInstance().addTask(runnable, j, j2, z);
    }

    public static void cancelTimerTask(String str) {
        TimerManager.getInstance().cancelTask(str);
    }

    public static void runOnUIThread(Runnable runnable) {
        Application.getInstance().runOnUIThread(runnable);
    }

    public static void runOnUIThreadDelay(Runnable runnable, long j) {
        Application.getInstance().runOnUIThreadDelay(runnable, j);
    }

    public static void cancelRunnableOnUIThread(Runnable runnable) {
        Application.getInstance().cancelRunnableOnUIThread(runnable);
    }

    public static void showSoftInput(View view) {
        Application.getInstance().showSoftInput(view);
    }

    public static void hideSoftInputFromWindow(IBinder iBinder) {
        Application.getInstance().hideSoftInputFromWindow(iBinder);
    }

    public static void uploadLog(String str, String str2, Throwable th) {
        Logger.log(str, str2, th);
    }

    /**
     * Writes the static serverTime field of FullScreenSurpriseManager directly and updates no
     * other state.
     */
    public static void setServerTime(long j) {
        FullScreenSurpriseManager.serverTime = j;
    }

    /**
     * A null intent is dropped without error instead of being passed on.
     */
    public static void sendBroadcastToHost(Intent intent) {
        if (intent != null) {
            BroadcastSender.send(Application.getInstance(), intent);
        }
    }

    public static String getSubCityId(String str) {
        return SubCityUtils.getSubCityId(str);
    }

    public static boolean isDebugMode() {
        return DisplayUtils.isDebug();
    }

    /**
     * If the settings are missing, the result is false, meaning not in text mode.
     */
    public static boolean isTextMode() {
        SettingInfo settingInfo = SettingManager.getInstance().getSettingInfo();
        return settingInfo != null && settingInfo.isIfTextMode();
    }

    /**
     * Returns "2" only when the server url contains "test.cnews" but not "r.cnews". Every other
     * url, including one that contains neither, gives "1".
     */
    public static String getNewServerType() {
        if (ServerConfig.serverUrl.contains("r.cnews")) {
            return "1";
        }
        return ServerConfig.serverUrl.contains("test.cnews") ? "2" : "1";
    }

    /**
     * Release builds always get "1". In debug builds the checks run in order and the first match
     * wins: a url containing both "inews" and "test" gives "1", one containing "icar" gives "2",
     * one containing only "test" gives "3", and anything else gives "1".
     */
    public static String getServerType() {
        if (!DisplayUtils.isDebug()) {
            return "1";
        }
        if (ServerConfig.serverUrl.contains("inews")) {
            return "1";
        }
        if (ServerConfig.serverUrl.contains("icar")) {
            return "2";
        }
        return ServerConfig.serverUrl.contains("test") ? "3" : "1";
    }

    public static boolean isNoActivityVisible() {
        return Application.getInstance().isActivityNotVisible();
    }

    public static boolean isForgroundRunning() {
        return AppLifecycleManager.getInstance().isForeground();
    }

    public static boolean isForgroundRunningTipsToast() {
        return DisplayUtils.canShowTipsToast();
    }

    public static String getSceneId() {
        return ConfigManager.getInstance().getSceneId();
    }

    public static long getPhoneMem() {
        return SystemInfo.getPhoneMem();
    }

    public static String getImei() {
        return SystemInfo.getImei();
    }

    public static void saveNewsHadRead(String str) {
        NewsReadRecord.save(str);
    }

    public static boolean isNewsHadRead(String str) {
        return NewsReadRecord.isRead(str);
    }

    public static void delNewsHadRead(String str) {
        NewsReadRecord.delete(str);
    }

    public static void delNewsHadRead(List<String> list) {
        NewsReadRecord.delete(list);
    }

    public static void setSportsMatchId(String str) {
        sportsMatchId = str;
    }

    public static String getSportsMatchId() {
        return sportsMatchId;
    }

    public static String getNBAMatchId() {
        return nbaMatchId;
    }

    public static void setNBAMatchId(String str) {
        nbaMatchId = str;
    }

    public static void setWhetherSprotsStatusChanged(boolean z) {
        sportsStatusChanged = z;
    }

    public static boolean getWhetherSportsStatusChanged() {
        return sportsStatusChanged;
    }

    public static void setWhetherNBAStatusChanged(boolean z) {
        nbaStatusChanged = z;
    }

    public static boolean getWhetherNBAStatusChanged() {
        return nbaStatusChanged;
    }
}
