/*
 * Tracks whether the app is in the foreground and runs the side effects of each switch.
 * onForeground and onBackground are guarded by the foreground flag, so only a real transition
 * acts. Each posts an AppLifecycleEvent (1 for foreground, 2 for background) whose source comes
 * from pendingSource if set, else from the caller's default, then runs reporting and cleanup.
 * markColdStart and onFirstStart act at most once per foreground session, because reportBackground
 * resets their flags. State lives in volatile fields of a single lazily created instance.
 */
package com.tencent.reading.module.applifecycle;

import android.os.Build;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.push.ui.ServiceManager;
import com.tencent.reading.IMainService;
import com.tencent.reading.boss.good.params.page.PageParams;
import com.tencent.reading.boss.good.report2.ActionStatusReport;
import com.tencent.reading.module.applifecycle.monitor.ActivityTracker;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.push.badger.BadgeManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.push.startup.PushMsgHandleServiceImpl;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.system.AppExitHelper;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.odk.StatCallback;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleSubscriber;
import com.tencent.thinker.framework.core.video.download.VideoDownloadStats;
import com.tencent.thinker.framework.base.session.SessionManager;

public class AppLifecycleManager {

    /**
     * Set by markColdStart and cleared by reportBackground, pairing each true status report with a
     * false one.
     */
    private volatile boolean coldStartMarked = false;
    /**
     * True until the first move to background; after that, every foreground entry counts as a hot
     * start.
     */
    private volatile boolean firstLaunch = true;
    private volatile boolean foreground;
    private volatile boolean clipboardChecked = false;
    private String lastCaller;
    /**
     * One-shot override for the next event source; zero or negative means unset, and each
     * transition resets it to 0.
     */
    private volatile int pendingSource;

    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, which the JVM performs
         * thread-safely.
         */
        private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    }

    private AppLifecycleManager() {
    }

    public static AppLifecycleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setLastCaller(String caller) {
        lastCaller = caller;
    }

    public void setPendingSource(int source) {
        pendingSource = source;
    }

    public void onBackground(int defaultSource) {
        if (!foreground) return;
        foreground = false;
        firstLaunch = false;
        // E.g. pendingSource 0 with defaultSource 104 posts 104, while a pending value of 7 posts
        // 7 and is then consumed.
        int source = pendingSource > 0 ? pendingSource : defaultSource;
        pendingSource = 0;
        EventBus.getInstance().post(new AppLifecycleEvent(2, source));
        reportBackground();
        // Tracker data is flushed before its sessions are cleared, so the last session is still
        // written.
        ActivityTracker.getInstance().flush();
        ActivityTracker.getInstance().clearSessions();
    }

    public void markColdStart() {
        if (coldStartMarked) return;
        coldStartMarked = true;
        ActionStatusReport.create().setStatusFlag(true).sendDefault();
    }

    public void onForeground(int defaultSource) {
        if (foreground) return;
        // The first foreground entry after launch is not recorded as hot, because firstLaunch only
        // turns false in onBackground.
        if (!isFirstLaunch()) {
            SessionManager.getInstance().onAppStateChanged("hot");
        }
        foreground = true;
        int source = pendingSource > 0 ? pendingSource : defaultSource;
        pendingSource = 0;
        EventBus.getInstance().post(new AppLifecycleEvent(1, source));
        reportForeground(source);
    }

    public void onFirstStart() {
        if (clipboardChecked) return;
        clipboardChecked = true;
        checkClipboardOnStart();
    }

    public void checkClipboardOnStart() {
        EventBus.getInstance().post(new AppLifecycleSubscriber());
        // The subscriber event is posted on every SDK level, but the main service's clipboard
        // action runs only above Android 9 (API 28).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) return;
        IMainService mainService = AppManifest.getInstance().queryService(IMainService.class);
        mainService.doActionByClipBoard();
    }

    private void reportBackground() {
        // Clearing this lets onFirstStart check the clipboard again in the next foreground
        // session.
        clipboardChecked = false;
        AppManifest.getInstance().queryService(IMainService.class).reBootIfNeed();
        // browserState 2 cancels message 2 and any other value cancels message 1; reportForeground
        // later resets the state to 0 and cancels message 0.
        if (PushMsgHandleServiceImpl.browserState == 2) {
            ServiceManager.getInstance().cancelMessage(2);
        } else {
            ServiceManager.getInstance().cancelMessage(1);
        }
        UseTimeReporter.getInstance().endTab(INavigateManager.PROXY.get().getCurrentTab(), INavigateManager.PROXY.get().getsCurrentTabIndex());
        UseTimeReporter.getInstance().endApp(StartFromManager.getDisplayStartFrom());
        com.tencent.reading.report.UseTimeReporter.reportTimerWithSource("app", StartFromManager.getDisplayStartFrom());
        if (coldStartMarked) {
            coldStartMarked = false;
            ActionStatusReport.create().setStatusFlag(false).sendDefault();
        }
        BossReporter.commitEventAsync(new StatCallback() {
            @Override
            public void onComplete() {
            }
        });
        VideoDownloadStats.getInstance().flush();
        AppManifest.getInstance().queryService(IMainService.class).saveLastTab(PageParams.tab);
        AppManifest.getInstance().queryService(IMainService.class).saveLastChannel(PageParams.channel);
        AppManifest.getInstance().queryService(IMainService.class).saveVer();
        // Start-from state, launch mode and user info are reset last, so the next foreground
        // session does not carry over the previous source.
        StartFromManager.setStartState(0);
        StartFromManager.launchMode = 0;
        StartFromManager.invalidateUserInfo();
    }

    private void reportForeground(int source) {
        AppExitHelper.cancelExit();
        UseTimeReporter.getInstance().startApp();
        com.tencent.reading.report.UseTimeReporter.stopTimer("app");
        UseTimeReporter.getInstance().startTab(INavigateManager.PROXY.get().getCurrentTab());
        INavigateManager.PROXY.get().reportTabExposure();
        PushMsgHandleServiceImpl.browserState = 0;
        ServiceManager.getInstance().cancelMessage(0);
        // Source 102 keeps the launcher badge count; every other source clears it to 0.
        if (source != 102) {
            BadgeManager.setBadgeCount(AppGlobals.getApplication(), 0);
        }
    }
}
