/*
 * Sends the user to a system screen where this app's notifications can be turned on, and reports
 * the push and notification switch states to a listener. runOpenNotifySwitch posts
 * openNotifySwitch to the main thread. That method reads both switches and updates SettingsBridge
 * state. Only when notifications are not allowed does it walk a fixed chain of SettingsOpener
 * strategies until one returns true. Openers run from the most specific screen (the default
 * channel page) to the most general (device settings), and a trace message is printed when all
 * four fail.
 */
package com.tencent.reading.push.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.reading.push.ConnectionStateListener;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.util.PushTrace;
import com.tencent.reading.utils.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏设置页面，打开器。
 */
public class NotifySettingsOpener {

    /**
     * A single strategy for reaching a settings screen. open returns true only once it has started
     * a screen, which stops the chain; false lets the next strategy try.
     */
    public interface SettingsOpener {
        boolean open(Context context);
    }

    /**
     * A new list is built on each call and its order is the fallback order, so moving a general
     * opener earlier would hide the more specific screens.
     */
    private static List<SettingsOpener> getOpeners() {
        List<SettingsOpener> openers = new ArrayList<>();
        openers.add(new ManagerSettingsOpener());
        openers.add(new NotificationPageOpener());
        openers.add(new AppInfoSettingsOpener());
        openers.add(new SystemSettingsOpener());
        return openers;
    }

    private static void openNotifySettings(Context context) {
        List<SettingsOpener> openerList = getOpeners();
        for (SettingsOpener opener : openerList) {
            if (opener.open(context)) {
                return;
            }
        }

        PushTrace.print("无法打开设置页面，请您手动设置！");

    }

    /**
     * 打开通知栏开关，必要时跳转到设置页面。
     *
     * @param listener push 开关状态返回监听
     */
    public static void openNotifySwitch(Context context, final ConnectionStateListener listener) {
        boolean notifyAPI = NotificationHelper.isNotificationAllowed(AppBridge.getApplication(), true);
        final boolean pushAPI = SettingsBridge.isPushAllowed();

        // refreshSettings is called only when push is reported off.
        if (!pushAPI) {
            SettingsBridge.refreshSettings();
        }

        // Runs whenever SettingsBridge.isPushBlocked() reports false, regardless of the two switch
        // values read above.
        if (!isUserMsgPushClosed()) {
            SettingsBridge.clearSettings();
        }

        if (!notifyAPI) {
            openNotifySettings(context);
        }

        if (null != listener) {
            // Both values were read before any settings screen was opened, so the listener gets
            // the state as it was on entry, not what the user then picks. The listener runs on a
            // background thread through AppBridge.
            final boolean finalNotifyAPI = notifyAPI;
            AppBridge.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    listener.onStateChanged(pushAPI, finalNotifyAPI);
                }
            });
        }
    }

    /**
     * 判断推送功能是否开启。
     */
    public static boolean isNotifyEnabled() {
        return NotificationHelper.isNotificationAllowed(AppBridge.getApplication(), true)
                && SettingsBridge.isPushAllowed();
    }

    /**
     * 打开通知栏开关。
     */
    public static void runOpenNotifySwitch(final Context context, final ConnectionStateListener listener) {
        AppBridge.runOnMain(new Runnable() {
            @Override
            public void run() {
                // A null context is dropped here, on the main thread, so in that case no settings
                // screen opens and the listener is never called.
                if (context == null) return;

                openNotifySwitch(context, listener);
            }
        });
    }

    /**
     * @return 用户是否屏蔽了首页消息推送
     */
    public static boolean isUserMsgPushClosed() {
        return SettingsBridge.isPushBlocked();
    }


    private static class ManagerSettingsOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            // Tried only when NotificationHelper reports notifications enabled; otherwise it
            // returns false at once and the chain moves on. The click is reported before the
            // channel page is opened, so it is counted even if opening fails.
            if (NotificationHelper.isNotificationEnabled(context)) {
                PushBossReport.reportNotificationSettingClick();
                return NotificationChannels.openDefaultChannelSettings(context);
            }
            return false;
        }
    }


    private static class NotificationPageOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            try {
                Intent intent = new Intent();

                // Android 8.0 and later take the package in EXTRA_APP_PACKAGE. Versions 5.0 to 7.x
                // use the app_package and app_uid extras. Older versions fall back to the app
                // details page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings
                            .ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE,
                            AppBridge.getAppPackage());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES
                        .LOLLIPOP) { // 5.0
                    intent.setAction(Settings
                            .ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package",
                            AppBridge.getAppPackage());
                    intent.putExtra("app_uid", AppBridge.getApplication().getApplicationInfo().uid);
                } else {
                    intent.setAction(Settings
                            .ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context
                            .getPackageName(), null));
                }

                // from non-activity
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws when startActivity runs.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                PushBossReport.reportNotificationSettingClick();
                return true;
            } catch (Exception e) {
                // Any failure, such as no activity handling the intent, returns false so that
                // AppInfoSettingsOpener is tried next.
                PushLog.logVerbose("PushNotifyUtil", "NotificationPage Error.");
                return false;
            }
        }
    }


    /**
     * Opens the app details page, used when the direct notification page could not be started.
     */
    private static class AppInfoSettingsOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            try {
                Intent intent = new Intent();
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts(
                        "package", AppBridge.getAppPackage(), null));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                PushLog.logVerbose("PushNotifyUtil", "openAppInfoPage Error.");
                return false;
            }
        }
    }


    /**
     * Last resort: the device's main settings screen. If this also throws, openNotifySettings
     * prints its manual-setup trace.
     */
    private static class SystemSettingsOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);

                if (!(context instanceof Activity)) {
                    // setFlags replaces all flags, which here has the same effect as addFlags
                    // because the intent is freshly created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                PushLog.logVerbose("PushNotifyUtil", "openSystemSettingPage Error.");
                return false;
            }
        }
    }
}
