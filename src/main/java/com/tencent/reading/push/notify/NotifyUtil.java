/*
 * Checks and opens notification settings for the push module. openNotifySwitch moves the work to a
 * named thread. There, openNotifySettings reads the notification-bar and push states, refreshes
 * push state or marks foreground as needed, and opens a settings screen only when the bar is off.
 * It then posts the states it read beforehand to a callback on a background thread. Settings
 * screens are tried through a fixed chain of SettingsOpener strategies; the first success wins,
 * and if all fail a toast asks the user to change the setting by hand. The status bar height is
 * also read through a reflective resource lookup.
 */
package com.tencent.reading.push.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.runtime.PushToastUtil;
import com.tencent.reading.utils.notification.NotificationHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NotifyUtil {

    public interface OnSwitchCallback {
        /**
         * 打开通知设置回调
         *
         * @param isPushOpened 推送开关状态
         * @param isNotifyOpen 通知开关状态
         */
        void onResult(boolean isPushOpened, boolean isNotifyOpen);
    }

    /**
     * 通知开关
     *
     * @param context 上下文
     * @param callback{@link OnSwitchCallback}
     */
    public static void openNotifySwitch(final Context context, final OnSwitchCallback callback) {
        // A null context returns on the worker thread, so the callback is never invoked.
        PushAppFacade.postToNamedThread("OpenNotifySwitch", new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                openNotifySettings(context, callback);
            }
        });
    }


    /**
     * Returns true when a screen was launched; false lets tryOpenSettings try the next opener.
     */
    public interface SettingsOpener {
        boolean open(Context context);
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 通知相关开关是否打开
     *
     * @return {@code true}：都已打开
     */
    public static boolean isNotifyEnabled() {
        // True only when the system allows notifications for the app and the app's push switch is
        // on.
        return NotificationHelper.isNotificationAllowed(PushAppFacade.getApplication(), true) && PushStateFacade.isPushEnabled();
    }

    public static boolean isMsgPushEnabled() {
        // Uses the same foreground flag that isMsgPushDisabled checks in NotifyManager.
        return PushStateFacade.isInForeground();
    }

    /**
     * 调起通知开关设置页
     *
     * @param context   上下文
     * @param callback  设置之后回调
     */
    private static void openNotifySettings(Context context, final OnSwitchCallback callback) {

        // Both values are captured before anything changes, so the callback reports the states at
        // call time, not what the user sets afterwards.
        final boolean isBarOpened = NotificationHelper.isNotificationAllowed(PushAppFacade.getApplication(), true);
        final boolean isPushOpened = PushStateFacade.isPushEnabled();

        if (!isPushOpened) {  PushStateFacade.refreshPushState(); }
        if (!isMsgPushEnabled()) { PushStateFacade.markForeground(); }
        // A settings screen is opened only for a disabled notification bar; the push and
        // foreground states are fixed in code without user action.
        if (!isBarOpened) { tryOpenSettings(context); }

        if (callback != null) {
            // The callback runs on a background thread, not the UI thread.
            PushAppFacade.postToBackground(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(isPushOpened, isBarOpened);
                }
            });
        }
    }

    /**
     * Order matters: default channel settings first, then the app notification page, then app
     * details, then general settings.
     */
    private static List<SettingsOpener> createOpeners() {
        List<SettingsOpener> openers = new ArrayList<>();
        openers.add(new VendorSettingsOpener());
        openers.add(new NotificationSettingsOpener());
        openers.add(new AppInfoSettingsOpener());
        openers.add(new GeneralSettingsOpener());
        return openers;
    }

    /**
     * 依次尝试调转系统设置，都失败时提示手动设置
     *
     * @see {@link VendorSettingsOpener}, {@link AppInfoSettingsOpener}, {@link GeneralSettingsOpener},
     * {@link NotificationSettingsOpener} 等
     */
    private static void tryOpenSettings(Context context) {
        List<SettingsOpener> openers = createOpeners();
        // Stops at the first opener that succeeds; the toast appears only when every opener
        // returns false.
        for (SettingsOpener opener : openers) {
            if (opener.open(context))
                return;
        }
        PushToastUtil.show("无法打开设置页面，请您手动设置！");
    }

    public static int getStatusBarHeight(Context context) {
        // A default of 50 pixels is returned if any reflection or resource step fails.
        int statusBarHeight = 50;
        try {
            // Reads the resource id from the internal R$dimen field, then resolves it to pixels
            // for the current display.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimens = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            // 使用默认值
        }
        return statusBarHeight;
    }

    private static class VendorSettingsOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            // Opens the default channel settings only when NotificationHelper reports
            // notifications enabled; otherwise it returns false and the next opener runs.
            boolean notifyEnabled = NotificationHelper.isNotificationEnabled(context);
            if (notifyEnabled) {
                PushBossReport.reportNotificationSettingClick();
                return NotificationChannelHelper.openDefaultChannelSettings(context);
            } else {
                return false;
            }
        }
    }

    private static class NotificationSettingsOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            try {
                Intent intent = new Intent();

                // Extras differ by API level: 8.0 and above use the provider package extra, 5.0 to
                // 7.x use app_package and app_uid, and older versions fall back to the app details
                // page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0引导
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", PushAppFacade.getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0-7.x
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", PushAppFacade.getPackageName());
                    intent.putExtra("app_uid", PushAppFacade.getApplication().getApplicationInfo().uid);
                } else { // android 5.0以下
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                }

                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Throws when no activity handles the intent; the catch turns that into false so
                // the chain continues.
                context.startActivity(intent);
                PushBossReport.reportNotificationSettingClick();
                return true;

            } catch (Exception ex) {
                PushLogger.warn("PushNotifyUtil", "NotificationPage Error.");
                return false;
            }
        }
    }

    private static class AppInfoSettingsOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            try {
                Intent intent = new Intent();
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", PushAppFacade.getPackageName(), null));
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                PushLogger.warn("PushNotifyUtil", "openAppInfoPage Error.");
                return false;
            }
        }
    }

    /**
     * 打开系统设置页
     */
    private static class GeneralSettingsOpener implements SettingsOpener {
        @Override
        public boolean open(Context context) {
            try {
                // Last resort: the top-level system settings screen.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                PushLogger.warn("PushNotifyUtil", "openSystemSettingPage Error.");
                return false;
            }
        }
    }

}
