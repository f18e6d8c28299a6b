/*
 * Starts the push notification subsystem and copies settings into static fields that other push
 * classes read. start marks diagnostics as started and then runs setup. setup picks notification
 * layouts and view ids, installs a PushNotifyEventReporter as the notify listener, initializes the
 * visual and regular notify managers, applies remote configuration and finally creates
 * notification channels. applyRemoteConfig turns integer flags into booleans by comparing them
 * with 1 and copies time and count values unchanged. A debug switch and the system notification
 * setting can then override some of those flags.
 */
package com.tencent.reading.push;

import android.app.Application;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.config.RemoteConfig;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.event.PushNotifyEventReporter;
import com.tencent.reading.push.alive.KeepAlivePrefs;
import com.tencent.reading.push.notify.NotificationChannelHelper;
import com.tencent.reading.push.notify.NotifyListenerHolder;
import com.tencent.reading.push.notify.NotifyManager;
import com.tencent.reading.push.notify.NotifyStyleConfig;
import com.tencent.reading.push.notify.SecretRenotifyManager;
import com.tencent.reading.push.notify.VisualNotifyManager;
import com.tencent.reading.push.notify.util.DarkModeHelper;
import com.tencent.reading.push.notify.visual.VisualNotifyConfig;
import com.tencent.reading.push.notify.visual.remote.VisualNotifyRemoteController;
import com.tencent.reading.push.runtime.DebugSwitch;
import com.tencent.reading.push.runtime.PushDiagnostics;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.utils.notification.NotificationHelper;

public class PushStartUp {
    /**
     * Kept in a static field so the listener made by setup stays referenced; each setup call
     * replaces it with a new instance.
     */
    private static PushNotifyEventReporter pushManager;

    public static void start() {
        PushDiagnostics.setStarted(true);
        // Reads back the flag just set, so setup runs when PushDiagnostics reports the start
        // recorded above.
        if (PushDiagnostics.isStarted()) {
            setup();
        }
    }

    public static void setup() {
        Application application = PushAppFacade.getApplication();
        // Layout and view ids go into NotifyStyleConfig before any manager is initialized, so they
        // are already set when VisualNotifyManager.init and NotifyManager run.
        applyNotifyLayouts();
        pushManager = new PushNotifyEventReporter();
        NotifyListenerHolder.setListener(pushManager);
        VisualNotifyManager.getInstance().init(application);
        // The returned instance is not kept; the call only obtains the manager at this point of
        // startup.
        NotifyManager.getInstance();
        applyRemoteConfig();
        NotificationChannelHelper.createNotificationChannels(PushAppFacade.getApplication());
    }

    private static void applyRemoteConfig() {
        RemoteConfig remoteConfig = RemoteConfigManager.get();
        // Without a config every flag keeps its current value, and setup still goes on to create
        // notification channels.
        if (remoteConfig == null) {
            PushLogger.error("PushStartUp", "Setup Configuration From RemoteConfig Fail, Cannot Read RemoteConfig!");
            return;
        }
        // A flag counts as on only when it equals 1; for example, 1 gives true, while 0 or 2 give
        // false.
        NotifyStyleConfig.useDarkLayout = remoteConfig.getAllowPushFloatNotify() == 1;
        NotifyStyleConfig.darkModeFlag = remoteConfig.getAllowPushLockScreenNotify() == 1;
        NotifyStyleConfig.autoCloseMillis = remoteConfig.getFloatNotifyShowingTime();
        // The interval and count values logged here come from VisualNotifyRemoteController and are
        // not assigned in this method.
        PushLogger.info("PushStartUp", "RemoteConfig Visual Notify Status: Float[" + NotifyStyleConfig.useDarkLayout + "] Lock[" + NotifyStyleConfig.darkModeFlag + "] Interval[" + VisualNotifyRemoteController.showIntervalMs + "] DailyCount[" + VisualNotifyRemoteController.dailyShowLimit + "] LockDailyCount[" + VisualNotifyRemoteController.lockNotifyLimit + "] QueryInterval[" + VisualNotifyRemoteController.queryIntervalMs + "]");
        // Both visual flags are forced on here, replacing the remote values; these two are the
        // only fields assigned in this branch.
        if (PushStateFacade.isOnline() && DebugSwitch.isEnabled()) {
            NotifyStyleConfig.useDarkLayout = true;
            NotifyStyleConfig.darkModeFlag = true;
            PushLogger.info("PushStartUp", "Debug Switch Turn On High Frequency Visual Notify. Float[true] Lock[true] Interval[2000] DailyCount[100] LockDailyCount[100] QueryInterval[2000]");
        }
        boolean z = remoteConfig.getAllowFloatNotifyWhenSystemSwitchOff() == 1;
        PushLogger.info("PushStartUp", "RemoteConfig Allow Float Notify When System Switch Off Status:[" + z + "]");
        // Applies only when the remote flag allows it and NotificationHelper reports notifications
        // as not allowed. It can turn useDarkLayout on but never off.
        if (z && !NotificationHelper.isNotificationAllowed(PushAppFacade.getApplication(), true)) {
            NotifyStyleConfig.useDarkLayout = true;
            PushLogger.info("PushStartUp", "System Notification Switch is Off, Turn On Visual Notify.");
        }
        SecretRenotifyManager.renotifyEnabled = remoteConfig.getAllowRenotify() == 1;
        SecretRenotifyManager.renotifyOverride = remoteConfig.getAllowRenotifySeen() == 1;
        // Expire time and seen limit are copied as given, with no unit conversion or range check.
        SecretRenotifyManager.dayMillis = remoteConfig.getRenotifyExpireTime();
        SecretRenotifyManager.fiveMinutesMillis = remoteConfig.getRenotifySeenTimeLimit();
        PushLogger.info("PushStartUp", "RemoteConfig Renotify Status:[" + SecretRenotifyManager.renotifyEnabled + "] Seen:[" + SecretRenotifyManager.renotifyOverride + "] Expire:[" + SecretRenotifyManager.dayMillis + "] SeenLimit:[" + SecretRenotifyManager.fiveMinutesMillis + "]");
        VisualNotifyConfig.enabled = remoteConfig.getAllowShowLatestPushAfterUnlock() == 1;
        VisualNotifyConfig.mode = remoteConfig.getShowLatestPushTimesAfterUnlock();
        PushLogger.info("PushStartUp", "RemoteConfig Show Latest Push After Unlock Status:[" + VisualNotifyConfig.enabled + "] Times:[" + VisualNotifyConfig.mode + "]");
        KeepAlivePrefs.disableDays = remoteConfig.getDisableOffActivityDaysWhenUserTouch3Times();
        PushLogger.info("PushStartUp", "RemoteConfig Disable OffActivity Days When User Touch 3Times:[" + KeepAlivePrefs.disableDays + "]");
    }

    private static void applyNotifyLayouts() {
        // Only the lock and float layouts have dark variants; every other layout and id below is
        // the same in both cases.
        if (DarkModeHelper.isDarkSupported(PushAppFacade.getApplication())) {
            NotifyStyleConfig.lockNotificationLayout = AppResources.LayoutRes.lock_notification_dark_layout;
            NotifyStyleConfig.floatNotificationLayout = AppResources.LayoutRes.float_notification_dark_layout;
        } else {
            NotifyStyleConfig.lockNotificationLayout = AppResources.LayoutRes.lock_notification_layout;
            NotifyStyleConfig.floatNotificationLayout = AppResources.LayoutRes.float_notification_layout;
        }
        NotifyStyleConfig.activityLockLayout = AppResources.LayoutRes.activity_lock_notify;
        NotifyStyleConfig.visualNotificationLayout = AppResources.LayoutRes.visual_notification_layout;
        NotifyStyleConfig.notifyContainerId = AppResources.IdRes.notify_container;
        NotifyStyleConfig.notificationId = AppResources.IdRes.notification;
        NotifyStyleConfig.headTextId = AppResources.IdRes.headtext;
        NotifyStyleConfig.titleId = AppResources.IdRes.title;
        NotifyStyleConfig.contentId = AppResources.IdRes.content;
        NotifyStyleConfig.timeId = AppResources.IdRes.time;
        NotifyStyleConfig.imageId = AppResources.IdRes.image;
        NotifyStyleConfig.closeBtnId = AppResources.IdRes.close_btn;
    }
}
