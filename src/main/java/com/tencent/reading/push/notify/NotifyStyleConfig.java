/*
 * Holds mutable static settings for custom notification views. These are layout and view ids from
 * AppResources plus style, timing, count and title values, and other code can reassign any of them
 * at run time because none is final.
 */
package com.tencent.reading.push.notify;

import com.tencent.reading.push.AppResources;

public class NotifyStyleConfig {

    // 是否启用 true 启用 false禁用
    public static boolean visualEnabled = true;

    public static int activityLockLayout = AppResources.LayoutRes.activity_lock_notify;

    public static int visualNotificationLayout =
            AppResources.LayoutRes.visual_notification_layout;

    public static int lockNotificationLayout = AppResources.LayoutRes.lock_notification_layout;
    public static int floatNotificationLayout = AppResources.LayoutRes.float_notification_layout;

    public static int notifyContainerId = AppResources.IdRes.notify_container;

    public static int notificationId = AppResources.IdRes.notification;

    public static int headTextId = AppResources.IdRes.headtext;

    public static int titleId = AppResources.IdRes.title;

    public static int contentId = AppResources.IdRes.content;

    public static int timeId = AppResources.IdRes.time;

    public static int imageId = AppResources.IdRes.image;

    public static int closeBtnId = AppResources.IdRes.close_btn;

    public static int styleType = 1;
    /**
     * 7 * 1000 gives 7000 milliseconds, that is, seven seconds.
     */
    public static long autoCloseMillis = 7 * 1000;

    public static int maxVisibleCount = 8;

    public static String defaultTitle = "看点快报";

    public static int defaultStyle = 0;

    public static boolean useDarkLayout = false;

    public static boolean darkModeFlag = false;
}
