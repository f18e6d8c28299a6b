/*
 * Static helpers for push tips and notifications that share no state between calls. isSpecialTips
 * classifies a tip by its bTipsType byte. setHighPriority, on SDK 16 or later, can push a
 * notification's time forward and then writes its priority field through ReflectionUtils.
 */
package com.tencent.mtt.browser.push.service;

import MTT.TipsMsg;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.tencent.common.utils.ReflectionUtils;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.browser.push.RawPushData;

import java.util.ArrayList;

public class NotificationHelper {

    public static void showTips(int appId, int msgId, TipsMsg tips, boolean showNow, String source, String extra) {
    }

    public static boolean canHandleTips(Context context, RawPushData rawPushData, TipsMsg tipsMsg) {
        return false;
    }

    public static boolean isSpecialTips(TipsMsg tipsMsg) {
        // Only tip types 10 and 9 count as special, so a tip of type 3 gives false; a null tipsMsg
        // throws NullPointerException on the field read.
        return tipsMsg.bTipsType == 10 || tipsMsg.bTipsType == 9;
    }

    public static PendingIntent createContentIntent(int appId, int msgId, String packageName, boolean autoCancel, boolean clickAction, String content) {
        return null;
    }

    public static Intent createActionIntent(int appId, int msgId, String action, String url, String pkg, String content) {
        return null;
    }

    public static Intent createPushIntent(int type, String content) {
        return null;
    }

    public static RemoteViews buildRemoteViews(Context context, Bitmap bitmap, CharSequence title, CharSequence content, String timeText, ArrayList<Bitmap> actionIcons) {
        return null;
    }

    public static Notification buildBigNotification(Bitmap icon, int style, Bitmap largeIcon, CharSequence title, CharSequence content, CharSequence summary, PendingIntent contentIntent, boolean autoCancel, boolean ongoing, Bitmap bigPicture, PendingIntent deleteIntent, Intent actionIntent, RemoteViews remoteViews) {
        return null;
    }

    public static boolean setHighPriority(Notification notification, boolean highPriority, int interval) {
        // Below SDK 16 the notification is left untouched and false is returned, so the caller can
        // tell that no priority was applied.
        if (DeviceUtils2.getSdkVersion() < 16) {
            return false;
        }
        if (highPriority) {
            // push the notification time forward by the given number of days
            notification.when = System.currentTimeMillis() + interval * 24L * 60 * 60 * 1000;
        }
        // The result is whatever ReflectionUtils reports for writing the priority field: 2 when
        // highPriority is set, otherwise 0, in which case the time is left unchanged.
        return ReflectionUtils.setInstanceField(notification, "priority", highPriority ? 2 : 0);
    }
}
