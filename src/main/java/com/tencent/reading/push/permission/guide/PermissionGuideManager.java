/*
 * Decides whether to open PermissionGuideDialogActivity when the daily_timeline channel refreshes,
 * and later reports how the notification and location switches changed. showIfEligible runs its
 * checks in order: the channel, the remote switch, a refresh counter that must hit the configured
 * count exactly, a stored staged schedule, and finally the current permission states. Static
 * fields shared across calls hold the refresh counter, the one-time lifecycle subscription flag
 * and the last-read switch states. reportPendingResult later compares those saved states with
 * fresh readings on a background task.
 */
package com.tencent.reading.push.permission.guide;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.runtime.PushToastUtil;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

import io.reactivex.functions.Consumer;

/**
 * 权限引导弹框的显示控制与结果上报
 */
public class PermissionGuideManager {

    /**
     * reportPendingResult reports nothing while this is false and clears it after one report, so
     * each time it is set at most one result event is sent.
     */
    static boolean pendingReport = false;

    /**
     * 记录本次前台期间的刷新次数，切到后台时清零
     */
    private static int showCount = 0;

    /**
     * Static, so the lifecycle listener is registered at most once per process, however many
     * refreshes pass the switch check.
     */
    private static boolean lifecycleSubscribed = false;

    /**
     * 通知开关
     */
    static boolean notificationEnabled;

    /**
     * 用户定位开关
     */
    static boolean notificationAllowed;

    /**
     * 显示定制权限引导页
     *
     * @param context 上下文
     * @param channel 显示该页面的频道
     */
    public static void showIfEligible(Context context, String channel) {
        if (null == context) {
            return;
        }
        if (!isDailyTimeline(channel)) {
            return;
        }
        if (shouldShowGuide()) {
            context.startActivity(new Intent(context, PermissionGuideDialogActivity.class));
        }
    }

    /**
     * 检查是否是daily_timeline频道
     *
     * @param channelId 频道id
     * @return true标识是该频道、false标识不是该频道
     */
    private static boolean isDailyTimeline(String channelId) {
        return "daily_timeline".equals(channelId);
    }

    /**
     * 检查定制引导页是否显示。
     *
     * @return true标识可以显示、false标识不可以显示
     */
    private static boolean shouldShowGuide() {
        // 检查开关
        if (!isGuideAllowed()) {
            return false;
        }
        // 订阅app前后台切换事件
        subscribeLifecycle();
        // Counted only after the remote switch passes. With a configured count of 3 the guide is
        // considered on the third refresh only; the fourth and later refreshes fail the equality
        // test until the counter is reset.
        showCount++;

        if (showCount != RemoteConfigManager.get().permissionGuideRefreshCount) {
            return false;
        }
        if (!isTimeToShow()) {
            return false;
        }
        // 通知与定位均已开启则无需引导
        if (checkNotificationEnabled() && checkNotificationAllowed()) {
            return false;
        }
        // 上面短路时未刷新定位开关状态，这里补充检查
        if (!notificationEnabled) {
            checkNotificationAllowed();
        }
        // Stored before returning true so that isTimeToShow measures the week and month gaps of
        // later stages from this show.
        AppSharedPrefs.setPermissionGuideLastShowTime(System.currentTimeMillis());
        return true;
    }

    /**
     * 检查定制引导权限页面管理开关
     *
     * @return true标识可以显示，false标识不可以显示
     */
    private static boolean isGuideAllowed() {
        return 1 == RemoteConfigManager.get().permissionGuideAllowed;
    }

    /**
     * 检查通知开关
     *
     * @return true标识开关开着，false标识开关已关闭
     */
    private static boolean checkNotificationEnabled() {
        // Caches the reading so that reportPendingResult can compare it with a later one.
        notificationEnabled = PermissionGuideState.queryNotifyAllowed();
        return notificationEnabled;
    }

    /**
     * 检查定位开关
     *
     * @return true标识开关开着，false标识可以显示
     */
    private static boolean checkNotificationAllowed() {
        // Stores the location reading in notificationAllowed; reportPendingResult passes that
        // field as the old location status.
        notificationAllowed = PermissionGuideState.queryLocationAllowed();
        return notificationAllowed;
    }

    /**
     * 检查是否到弹框的时间
     *
     * @return true标识到了时间，false标识未到时间
     */
    private static boolean isTimeToShow() {
        if (null == NewsRemoteConfigHelper.getInstance().getRemoteConfig()) {
            return false;
        }
        // The configured day counts from one, so a value of 3 means 2 full days after install (2 ×
        // 86,400,000 = 172,800,000 ms). dayStart is a long, so the product is computed without int
        // overflow.
        long dayStart = RemoteConfigManager.get().permissionGuideDayStart - 1;
        long instance = MobileUtil.getInstallTime();
        // 弹框第一次展示的条件是：当前时间与apk的安装距离超过配置的天数
        long now = System.currentTimeMillis();
        // Math.abs means a time difference in either direction counts toward the required gap.
        if (0 == getShowedCount() && Math.abs(now - instance) >= dayStart * 1000 * 60 * 60 * 24) {
            incrementShowedCount();
            return true;
        }
        // 弹框第二次展示的条件是：当前时间与第一次展示的弹框时间超过一周
        long leastTime = AppSharedPrefs.getPermissionGuideLastShowTime();
        if (1 == getShowedCount() && Math.abs(now - leastTime) >= 7L * 24 * 1000 * 60 * 60) {
            incrementShowedCount();
            return true;
        }
        // 弹框第三次展示的条件是：当前时间与第二次展示的弹框时间超过一个月
        if (2 == getShowedCount() && Math.abs(now - leastTime) >= 30L * 24 * 1000 * 60 * 60) {
            incrementShowedCount();
            return true;
        }
        // Reached while a stage's gap has not yet elapsed, or for a showed count of 3 or more, so
        // once three shows are recorded the guide never appears again.
        return false;
    }

    /**
     * 注册APP前后台切换事件
     */
    private static void subscribeLifecycle() {
        if (lifecycleSubscribed) {
            return;
        }
        lifecycleSubscribed = true;
        EventBus.getInstance().toObservable(AppLifecycleEvent.class).subscribe(new Consumer<AppLifecycleEvent>() {
            @Override
            public void accept(AppLifecycleEvent appLifecycleEvent) throws Exception {
                onLifecycleEvent(appLifecycleEvent);
            }

            public void onLifecycleEvent(AppLifecycleEvent appLifecycleEvent) {
                // Only event type 2 resets the refresh counter; other lifecycle events are
                // ignored.
                if (2 == appLifecycleEvent.mEventType) {
                    showCount = 0;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            // An empty handler, but supplying it keeps a stream error from going to RxJava's
            // default handling, which would report it as unhandled.
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * 获取已经显示的定制用户引导弹框数量
     *
     * @return 已经显示的定制用户引导弹框数量
     */
    private static int getShowedCount() {
        // Kept in shared preferences, so the stage survives app restarts, unlike showCount.
        return AppSharedPrefs.getInt4("sp_permission_showed_num");
    }

    /**
     * 增加已经显示的定制用户引导弹框数量计数
     */
    private static void incrementShowedCount() {
        AppSharedPrefs.setInt("sp_permission_showed_num", AppSharedPrefs.getInt4("sp_permission_showed_num") + 1);
    }

    /**
     * 上报弹框前后定位与通知开关的状态
     */
    public static void reportPendingResult() {
        // Checked before submitting so no task is queued needlessly, and checked again inside the
        // task because the flag may have changed by the time it runs.
        if (!pendingReport) {
            return;
        }
        TaskExecutor.submit(new NamedTask("reportPermissionGuide") {
            @Override
            public void run() {
                if (pendingReport) {
                    // Saved first because checkNotificationEnabled overwrites notificationEnabled.
                    // Java evaluates arguments left to right, so the old location value is
                    // likewise read before checkNotificationAllowed refreshes it.
                    boolean oldNotisStatus = notificationEnabled;
                    PermissionGuideReport.reportResult(
                            notificationAllowed,
                            oldNotisStatus,
                            checkNotificationAllowed(),
                            checkNotificationEnabled());
                    // 通知曾经没有打开，现在被打开了的话，Toast提示
                    if (!oldNotisStatus && notificationEnabled) {
                        // The task runs on the executor, so the toast is posted to the UI thread.
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PushToastUtil.showSuccessToast("成功开启推送");
                            }
                        });
                    }
                    pendingReport = false;
                }
            }
        }, 2);
    }
}
