/*
 * Singleton that drives the upgrade flow from fetch to launch. registerAndReport requests data
 * with this object as the HTTP listener. A successful reply is cached in an AtomicReference and
 * its image preloaded, and this class's own stat reports read the stat map from that cache.
 * startDownload begins the APK download with this object as the download listener and, on the
 * first call, registers a package-added receiver and an activity-resume callback. When the target
 * package is added, the browser opens at the cached link at once if the app is in the foreground;
 * otherwise pendingLaunch defers it to the next activity resume.
 */
package com.tencent.reading.module.qb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.qb.pojo.QbUgCommData;
import com.tencent.reading.module.qb.pojo.RmpData;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class UpgradeManager implements HttpRecvListener, DownloadListener2 {

    /**
     * Replaced whole on each successful reply; readers take one get() snapshot per call.
     */
    private AtomicReference<QbUgCommData> cachedData = new AtomicReference<>();

    private static final class InstanceHolder {
        public static final UpgradeManager instance = new UpgradeManager();
    }

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null with no cached data, empty with no rmpData, and otherwise linkUrl as sent,
     * which may itself be null; openQb treats all three as nothing to open.
     */
    private String getLinkUrl() {
        QbUgCommData data = cachedData.get();
        if (data == null) {
            return null;
        }
        RmpData rmpData = data.rmpData;
        if (rmpData == null) {
            return "";
        }
        return rmpData.linkUrl;
    }

    private void cacheAndPreloadImage(QbUgCommData commData) {
        // 缓存
        cachedData.set(commData);
        // 接口返回，进行图片预加载
        UpgradeInfo info = new UpgradeInfo(commData);
        String imageUrl = info.getImageUrl();
        // An empty image URL skips the preload; the data is cached either way.
        if (!TextUtils.isEmpty(imageUrl)) {
            ThreadPoolManager.getInstance()
                    .createImageLoader(AppGlobals.getApplication().getApplicationContext())
                    .url(imageUrl)
                    .preload();
        }
    }

    private void onInstallFailed() {
        UpgradeReporter.reportInstallFailed(getStatInfo());
    }

    /**
     * An install reports two events in order: installed, then installed-launch.
     */
    private void onInstalled() {
        UpgradeReporter.reportInstalled(getStatInfo());
        UpgradeReporter.reportInstalledLaunch(getStatInfo());
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
        LogUploader.logError("QB_UG_DATA", "onHttpRecvCancelled");
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String s) {
        LogUploader.logError("QB_UG_DATA", "onHttpRecvError : " + httpCode + ", " + s);
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object o) {
        // Anything other than a parsed QbUgCommData, null included, is ignored and leaves the
        // previous cache in place.
        if (!(o instanceof QbUgCommData)) {
            return;
        }
        QbUgCommData commData = (QbUgCommData) o;

        cacheAndPreloadImage(commData);

        // Exposure uses the stat map just cached, because cacheAndPreloadImage runs first.
        UpgradeReporter.reportExposure(getStatInfo());
    }

    public QbUgCommData getCachedData() {
        return cachedData.get();
    }

    public Map<Integer, List<String>> getStatInfo() {
        QbUgCommData data = cachedData.get();
        if (data == null) {
            return null;
        }
        return data.statInfo;
    }

    public void registerAndReport() {
        // reportPreload reads whatever is cached when it runs; before any successful reply that is
        // null, and the report only logs.
        QbHelper.requestUpgradeData(QbHelper.isQbInstalled(), this);
        UpgradeReporter.reportPreload(getStatInfo());
    }

    /**
     * Also serves as the once-only flag for startDownload's registrations.
     */
    private PackageReceiver2 receiver;
    protected void registerPackageReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI, so the filter needs the package scheme to match
        // them.
        filter.addDataScheme("package");
        AppGlobals.getApplication().registerReceiver(receiver, filter);
    }

    public void startDownload(String apkLink) {
        UpgradeReporter.reportDownloadRequest(getStatInfo());
        // This manager is the download listener, so onDownloadProgress receives the task's status
        // codes.
        FileDownloadManager.getInstance().startTaskWithSource(
                "172349", "com.tencent.mtt", apkLink, "", "", 516,
                "QQ浏览器", null, UpgradeManager.this);
        // Registration happens on the first download only; later downloads reuse the same receiver
        // and resume callback, so they are never registered twice.
        if (receiver == null) {
            receiver = new PackageReceiver2();
            registerPackageReceiver(receiver);
            lifecycleCallback = new ActivityResumeListener() {
                @Override
                public void onActivityResumed(Activity activity) {
                    // Clearing the flag before opening makes a deferred launch happen once, on the
                    // first resume after the install.
                    if (pendingLaunch) {
                        pendingLaunch = false;
                        openQb();
                    }
                }
            };
            AppGlobals.getApplication().registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    private ActivityResumeListener lifecycleCallback;
    /**
     * Set by the receiver when the package arrives while the app is in the background.
     */
    public boolean pendingLaunch = false;

    @Override
    public void onDownloadProgress(String url, int status, int msg, String s2) {
        // Status 772 triggers the installed reports and 776 the install-failed report; other
        // statuses are ignored.
        switch (status) {
            case 772:
                onInstalled();
                break;
            case 776:
                onInstallFailed();
                break;
        }
    }

    private class PackageReceiver2 extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // The data string has the form package:<name>; the prefix is stripped before the
            // comparison with the target package.
            String data = intent.getDataString();
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    if ("com.tencent.mtt".equals(data.replace("package:", ""))) {
                        UpgradeReporter.reportPackageAdded(getStatInfo());
                        // In the background the launch is postponed to the next activity resume
                        // instead of starting an activity now.
                        if (AppLifecycleMonitor.sharedInstance().isInForeground()) {
                            openQb();
                        } else {
                            pendingLaunch = true;
                        }
                    }
                }
            }
        }
    }

    public void openQb() {
        // Nothing is opened or reported when no link is cached; e.g. a reply without rmpData
        // yields an empty link.
        String url = getLinkUrl();
        if (!TextUtils.isEmpty(url)) {
            QbHelper.launchQb(url);
            UpgradeReporter.reportLaunch(getStatInfo());
        }
    }

}
