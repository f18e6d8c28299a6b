/*
 * Starts the push subsystem. start() always calls ensureAssistRunning(true), and calls setup()
 * only when push is enabled. setup() writes layout and view ids into NotifyConfig and registers a
 * new PushNotifyEventListener with NotifyCallbackHolder. It then initializes VisualNotifyManager,
 * stores the application in PushContext and creates the PushNotifyManager singleton. Last, it
 * copies remote config values into static switches and creates notification channels. All of this
 * lands in static fields of other classes, so the ids and callback are in place before
 * VisualNotifyManager.init runs.
 */
package com.tencent.reading.push;

import android.app.Application;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.callback.PushNotifyEventListener;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.config.RemoteConfig;
import com.tencent.reading.push.core.PushContext;
import com.tencent.reading.push.notify.NotificationChannels;
import com.tencent.reading.push.notify.NotifyCallbackHolder;
import com.tencent.reading.push.notify.NotifyConfig;
import com.tencent.reading.push.notify.PushNotifyManager;
import com.tencent.reading.push.notify.SecretRenotifyManager;
import com.tencent.reading.push.notify.VisualNotifyManager;
import com.tencent.reading.push.notify.visual.VisualNotifyConfig;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.utils.notification.NotificationHelper;

public class PushBootstrap {
    /**
     * Keeps the listener registered by the latest setup() call; calling setup() again replaces it
     * with a new instance.
     */
    private static PushNotifyEventListener pushListener;

    public static void start() {
        PushAssistHelper.ensureAssistRunning(true);
        if (PushAssistHelper.isPushEnabled()) {
            setup();
        }
    }

    public static void setup() {
        Application application = AppBridge.getApplication();
        applyResourceIds();
        NotifyCallbackHolder.setCallback(pushListener = new PushNotifyEventListener());
        VisualNotifyManager.getInstance().init(application);
        PushContext.context = application;
        // The returned instance is discarded; the call only makes sure the singleton exists before
        // remote config is applied.
        PushNotifyManager.getInstance();
        applyRemoteConfig();
        NotificationChannels.createChannels(AppBridge.getApplication());
    }

    /**
     * Each flag is true only when its remote int equals 1, so 0, 2 or any other value turns it
     * off. Overrides come after the remote values and can only switch notifyEnabled on. For
     * example, remote float = 0, allowWhenSwitchOff = 1 and system notifications blocked ends with
     * notifyEnabled = true.
     */
    private static void applyRemoteConfig() {
        RemoteConfig remoteConfig = RemoteConfigManager.get();
        if (remoteConfig != null) {
            NotifyConfig.notifyEnabled = remoteConfig.getAllowPushFloatNotify() == 1;
            NotifyConfig.visible = remoteConfig.getAllowPushLockScreenNotify() == 1;
            NotifyConfig.visibleDurationMillis = remoteConfig.getFloatNotifyShowingTime();
            PushLog.logDebug("PushStartUp", "RemoteConfig Visual Notify Status: Float[" + NotifyConfig.notifyEnabled + "] Lock[" + NotifyConfig.visible + "]");
            // This debug path changes only the two flags; the interval and count figures appear
            // only in the log text.
            if (SettingsBridge.isNotificationOn() && DebugPrefs.isHighFreqVisualNotify()) {
                NotifyConfig.notifyEnabled = true;
                NotifyConfig.visible = true;
                PushLog.logDebug("PushStartUp", "Debug Switch Turn On High Frequency Visual Notify. Float[true] Lock[true] Interval[2000] DailyCount[100] LockDailyCount[100] QueryInterval[2000]");
            }
            boolean allowWhenSwitchOff = remoteConfig.getAllowFloatNotifyWhenSystemSwitchOff() == 1;
            PushLog.logDebug("PushStartUp", "RemoteConfig Allow Float Notify When System Switch Off Status:[" + allowWhenSwitchOff + "]");
            if (allowWhenSwitchOff && !NotificationHelper.isNotificationAllowed(AppBridge.getApplication(), true)) {
                NotifyConfig.notifyEnabled = true;
                PushLog.logDebug("PushStartUp", "System Notification Switch is Off, Turn On Visual Notify.");
            }
            // The renotify time values below are copied as given, with no unit conversion or range
            // check.
            SecretRenotifyManager.remoteEnabled = remoteConfig.getAllowRenotify() == 1;
            SecretRenotifyManager.extraSwitch = remoteConfig.getAllowRenotifySeen() == 1;
            SecretRenotifyManager.dayMillis = remoteConfig.getRenotifyExpireTime();
            SecretRenotifyManager.renotifyDelayMillis = remoteConfig.getRenotifySeenTimeLimit();
            PushLog.logDebug("PushStartUp", "RemoteConfig Renotify Status:[" + SecretRenotifyManager.remoteEnabled + "] Seen:[" + SecretRenotifyManager.extraSwitch + "] Expire:[" + SecretRenotifyManager.dayMillis + "] SeenLimit:[" + SecretRenotifyManager.renotifyDelayMillis + "]");
            VisualNotifyConfig.sEnabled = remoteConfig.getAllowShowLatestPushAfterUnlock() == 1;
            VisualNotifyConfig.sLevel = remoteConfig.getShowLatestPushTimesAfterUnlock();
            PushLog.logDebug("PushStartUp", "RemoteConfig Show Latest Push After Unlock Status:[" + VisualNotifyConfig.sEnabled + "] Times:[" + VisualNotifyConfig.sLevel + "]");
            return;
        }
        // With no remote config, every static value touched above keeps whatever it already held.
        PushLog.logWarn("PushStartUp", "Setup Configuration From RemoteConfig Fail, Cannot Read RemoteConfig!");
    }

    /**
     * Notification enablement picks one of two compact/full layout pairs. The other ids are fixed
     * whatever that check returns.
     */
    private static void applyResourceIds() {
        if (NotificationHelper.isNotificationEnabled(AppBridge.getApplication())) {
            NotifyConfig.visualLayoutCompactId = 2131558956;
            NotifyConfig.visualLayoutFullId = 2131558639;
        } else {
            NotifyConfig.visualLayoutCompactId = 2131558957;
            NotifyConfig.visualLayoutFullId = 2131558640;
        }
        NotifyConfig.notifyLayoutId = 2131558444;
        NotifyConfig.visualLayoutId = 2131559448;
        NotifyConfig.bigIconViewId = 2131363760;
        NotifyConfig.smallIconViewId = 2131363755;
        NotifyConfig.buttonViewId = 2131362874;
        // These four ids come from androidx library R classes rather than literal values.
        NotifyConfig.titleViewId = androidx.core.R.id.title;
        NotifyConfig.contentViewId = androidx.appcompat.R.id.content;
        NotifyConfig.timeViewId = androidx.core.R.id.time;
        NotifyConfig.imageViewId = androidx.appcompat.R.id.image;
        NotifyConfig.closeViewId = 2131362291;
    }
}
