/*
 * Keeps app-wide foreground/background state as a process singleton and runs the side effects of
 * each transition. enterForeground and enterBackground are guarded by inForeground, so a repeated
 * call for the current state does nothing. Each transition posts an AppLifecycleEvent (type 1 on
 * enter, 2 on leave), then runs its dispatch method, which adjusts notifications, usage timing and
 * saved state before notifying registered AppStatusCallbacks. A reason set through setReason
 * overrides the argument for the next transition only. coldStart stays true until the first
 * background transition, which also resets windowFocused and the first-visible flag, so each
 * foreground cycle reports these again.
 */
package com.tencent.reading.module.applifecycle;

import android.os.Build;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.push.ui.ServiceManager;
import com.tencent.reading.IMainService;
import com.tencent.reading.boss.good.event.reporter.AppVisitReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.module.applifecycle.monitor.ActivityTracker;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.startup.PushMsgHandleServiceImpl;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.system.AppExitHelper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;
import com.tencent.thinker.framework.base.lifecycle.AppStateEvent;
import com.tencent.thinker.framework.base.lifecycle.AppStatusCallback;
import com.tencent.thinker.framework.base.lifecycle.IAppLifecycle;
import com.tencent.thinker.framework.base.session.SessionManager;
import com.tencent.thinker.framework.core.video.pool.VideoCache;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycleMonitor implements IAppLifecycle {
    /**
     * Cleared only in enterBackground, so it stays true until the app first leaves the foreground.
     */
    private volatile boolean coldStart = true;
    private volatile boolean inForeground;
    /**
     * One-shot override. Values of 0 or less mean no override, and it is reset to 0 after each
     * transition.
     */
    private volatile int reason;
    private volatile boolean windowFocused;
    private volatile boolean firstVisibleReported;
    /**
     * Overwritten on every activity creation with the external referrer host, or null when there
     * is none.
     */
    private String caller;

    /**
     * No deduplication and no removal: a callback added twice is notified twice. Null entries are
     * skipped when callbacks are dispatched.
     */
    private List<AppStatusCallback> callbacks = new ArrayList<>();

    private AppLifecycleMonitor() {
    }

    public static AppLifecycleMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the same holder-initialized instance as getInstance.
     */
    public static AppLifecycleMonitor sharedInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void addOnAppStatusCallback(AppStatusCallback appStatus) {
        callbacks.add(appStatus);
    }

    @Override
    public void enterForeground(int reasonDefault) {
        if (inForeground) {
            return;
        }

        // The first foreground after launch is still a cold start, so it does not start a "hot"
        // session; later returns to the foreground do.
        if (!isColdStart()) {
            SessionManager.getInstance().onSessionStart("hot");
        }

        inForeground = true;
        // Example: setReason(5) followed by enterForeground(1) posts and dispatches 5. The reset
        // below then makes the next transition use its own argument.
        if (reason > 0) {
            reasonDefault = reason;
        }
        reason = 0;
        EventBus.getInstance().post(new AppLifecycleEvent(1, reasonDefault));

        dispatchForeground(reasonDefault);
    }

    @Override
    public void enterBackground(int reasonDefault) {
        if (!inForeground) {
            return;
        }

        inForeground = false;
        coldStart = false;
        if (reason > 0) {
            reasonDefault = reason;
        }
        reason = 0;
        EventBus.getInstance().post(new AppLifecycleEvent(2, reasonDefault));

        dispatchBackground();
        // Runs after the background callbacks have been notified: pending tracker data is flushed
        // first, then sessions are cleared.
        ActivityTracker.getInstance().flush();
        ActivityTracker.getInstance().clearSessions();
    }

    @Override
    public void hadWindowFocus() {
        // Runs once per foreground cycle, because dispatchBackground clears windowFocused.
        if (windowFocused) {
            return;
        }
        windowFocused = true;
        handleWindowFocus();
    }

    @Override
    public void setCaller(String caller) {
        this.caller = caller;
    }

    @Override
    public String getCaller() {
        return caller;
    }

    @Override
    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public boolean isColdStart() {
        return coldStart;
    }

    @Override
    public boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void appFirstVisible() {
        // Sends the visible report once; dispatchBackground clears the flag and sends the matching
        // not-visible report.
        if (!firstVisibleReported) {
            firstVisibleReported = true;
            // 上报app可见的行为
            AppVisitReporter.create().setActionStatus(true).send();
        }
    }

    public void handleWindowFocus() {
        EventBus.getInstance().post(new AppStateEvent());
        // The clipboard action runs only above API 28 (P).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            AppManifest.getInstance().queryService(IMainService.class).doActionByClipBoard();
        }
    }

    private void dispatchForeground(int reason) {
        AppExitHelper.cancelExit();

        UseTimeReporter.getInstance().startApp();
        UseTimeReporter.getInstance().startTab(
                INavigateManager.PROXY.get().getCurrentTab());
        INavigateManager.PROXY.get().reportTabExposure();

        // dispatchBackground reads this value to choose between cancelMessage(2) and
        // cancelMessage(1).
        PushMsgHandleServiceImpl.browserState = 0;
        // 取消通知
        ServiceManager.getInstance().cancelMessage(0);

        // 设置角标数字为空
        if (reason != 102) {
            // The badge count is reset on every foreground entry except when the reason is 102.
            AppManifest.getInstance().queryService(IPushService.class).saveBadgerNum(0, true);
        }

        // Registered callbacks run after all the built-in foreground steps.
        for (AppStatusCallback callback : callbacks) {
            if (callback != null) {
                callback.onForeground();
            }
        }
    }

    private void dispatchBackground() {
        // Cleared here so hadWindowFocus takes effect again in the next foreground cycle.
        windowFocused = false;

        AppManifest.getInstance().queryService(IMainService.class).reBootIfNeed();

        // 后台停止的时候，按照浏览器进入后台处理
        if (PushMsgHandleServiceImpl.browserState == 2) {
            ServiceManager.getInstance().cancelMessage(2);
        } else {
            // 按照浏览器进程显示处理
            ServiceManager.getInstance().cancelMessage(1);
        }

        // 修正useTime统计 以及上报统计信息
        UseTimeReporter.getInstance().endTab(INavigateManager.PROXY.get().getCurrentTab(), INavigateManager.PROXY.get().getsCurrentTabIndex());
        UseTimeReporter.getInstance().endApp(StartFromTracker.getStartFromName());

        // The not-visible report is sent only if a visible report went out during this cycle,
        // keeping the two paired.
        if (firstVisibleReported) {
            firstVisibleReported = false;
            // 上报app不可见的行为
            AppVisitReporter.create().setActionStatus(false).send();
        }
        VideoCache.getInstance().clearAll();

        // 保存最后的tab和频道
        AppManifest.getInstance().queryService(IMainService.class).saveLastTab(PageTracker.currentSessionValue);
        // Saves the tab and channel from PageTracker's current session before the startup tracking
        // state below is reset.
        AppManifest.getInstance().queryService(IMainService.class).saveLastChannel(PageTracker.currentSessionKey);
        AppManifest.getInstance().queryService(IMainService.class).saveVer();
        StartFromTracker.setLoginStatus(0);
        StartFromTracker.channelType = 0;
        StartFromTracker.clearLoginInfo();

        for (AppStatusCallback callback : callbacks) {
            if (callback != null) {
                callback.onBackground();
            }
        }
    }

    private static class Holder {
        public static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();
    }
}
