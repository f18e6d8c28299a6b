/*
 * Shows or clears one status-bar notification for a download, keyed by the app id the caller
 * passes in. Callers use the lazily created singleton and call updateDownloadInfo. That method
 * stores the ids and state codes, builds the message strings for state code 514 or 516, and then
 * calls updateNotification. updateNotification picks a layout, icon and text from those fields and
 * the progress, then either posts or cancels the notification. All state lives in instance fields,
 * so each call overwrites what the previous call set, and cancelNotification removes a
 * notification by id on its own.
 */
package com.tencent.thinker.framework.base.download.filedownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RemoteViews;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.download.R;

public class DownloadNotifier {
    private static int defaultIconRes = 2131231665;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DownloadNotifier instance;
    private Context context;
    private String downloadingText;
    private String errorText;
    private NotificationManager notificationManager;
    private String packageName;
    private String stopText;
    private String successText;
    private String tickerText;
    private int appId = 0;
    private Notification notification = null;
    /**
     * Download state from the last updateDownloadInfo call: 772, 774 and 776 select the success,
     * in-progress and error views, and any other value selects the stopped view.
     */
    private int downloadState = 0;
    /**
     * Keeps the broadcast receiver from being registered more than once across repeated updates.
     */
    private boolean receiverRegistered = false;
    /**
     * Last state code received: 514 and 516 choose the message set, and only 516 gets the layout
     * with a progress bar and a click control.
     */
    private int stateCode = 0;

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new Notification on every call from the fields set by updateDownloadInfo, so it
     * must run after those fields are set; detail is never read. Example: stateCode 516,
     * downloadState 774, progress 40 registers the receiver on first use, shows the progress
     * layout at 40 of 100 with the in-progress text and control, and posts under appId. The same
     * call at progress 100 takes the default layout and success text, then cancels the
     * notification instead.
     */
    private void updateNotification(int progress, String name, String detail) {
        boolean hasControls;
        this.context = AppGlobals.getApplication();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notification = new Notification(defaultIconRes, this.tickerText, System.currentTimeMillis());
        RemoteViews remoteViews = null;
        int code = this.stateCode;
        // Controls appear only for state code 516 while progress is below 100; in every other case
        // hasControls stays false and the default layout is used below.
        if (code != 516 || progress == 100) {
            hasControls = false;
        } else {
            if (!this.receiverRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.tencent.reading.DownloadNotificationManager");
                this.context.registerReceiver(this.downloadReceiver, intentFilter);
                this.receiverRegistered = true;
            }
            Intent intent = new Intent("com.tencent.reading.DownloadNotificationManager");
            intent.putExtra("appid", this.appId);
            intent.putExtra("downState", this.downloadState);
            // Uses appId as the request code with FLAG_UPDATE_CURRENT, so each app id keeps its
            // own broadcast intent, and its appid and downState extras are replaced on every
            // update.
            PendingIntent stateIntent = PendingIntent.getBroadcast(this.context, this.appId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews = new RemoteViews(this.context.getPackageName(), 2131558626);
            remoteViews.setProgressBar(R.id.mProgress, 100, progress, false);
            remoteViews.setTextViewText(R.id.append_name, name);
            // Below SDK 11 the control view is hidden instead of being given a click handler.
            if (DeviceUtils2.getSdkVersion() < 11) {
                remoteViews.setViewVisibility(2131362613, 8);
            } else {
                remoteViews.setOnClickPendingIntent(R.id.mState_a, stateIntent);
            }
            hasControls = true;
        }
        if (remoteViews == null) {
            remoteViews = new RemoteViews(this.context.getPackageName(), 2131558625);
        }
        remoteViews.setInt(R.id.mState_a, "setBackgroundColor", -986640);
        // Progress 100 counts as success only under state code 516; under 514 the success view
        // needs downloadState 772.
        if (this.downloadState == 772 || (code == 516 && progress == 100)) {
            Notification notification = this.notification;
            notification.flags = 16 | notification.flags;
            remoteViews.setImageViewResource(R.id.imagenotileft, 2131231734);
            remoteViews.setTextViewText(R.id.textViewContent, this.successText);
        } else if (this.downloadState == 774) {
            Notification notification2 = this.notification;
            notification2.flags = 16 | notification2.flags;
            remoteViews.setImageViewResource(R.id.imagenotileft, 2131231735);
            remoteViews.setTextViewText(R.id.textViewContent, this.downloadingText);
            // The control image and label change only when the progress layout was chosen above,
            // because the default layout is not given them.
            if (hasControls) {
                remoteViews.setImageViewResource(R.id.mState_A, 2131231114);
                remoteViews.setTextViewText(2131362614, "暂停");
            }
        } else if (this.downloadState == 776) {
            Notification notification3 = this.notification;
            notification3.flags = 16 | notification3.flags;
            remoteViews.setImageViewResource(R.id.imagenotileft, 2131231735);
            remoteViews.setTextViewText(R.id.textViewContent, this.errorText);
        } else {
            Notification notification4 = this.notification;
            notification4.flags = 16 | notification4.flags;
            remoteViews.setImageViewResource(R.id.imagenotileft, 2131231735);
            remoteViews.setTextViewText(R.id.textViewContent, this.stopText);
            if (hasControls) {
                remoteViews.setImageViewResource(R.id.mState_A, 2131231113);
                remoteViews.setTextViewText(2131362614, "继续");
            }
        }
        Intent contentIntent = new Intent();
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.notification.contentIntent = PendingIntent.getActivity(this.context, 0, contentIntent, 0);
        this.notification.contentView = remoteViews;
        // Under state code 516 a finished download removes its notification instead of showing the
        // success view built above. Other codes always post, replacing any earlier notification
        // with the same appId.
        if (this.stateCode == 516 && (this.downloadState == 772 || progress == 100)) {
            this.notificationManager.cancel(this.appId);
        } else {
            this.notificationManager.notify(this.appId, this.notification);
        }
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tencent.reading.DownloadNotificationManager")) {
                // The extras are read but no action is taken on them.
                intent.getIntExtra("appid", 0);
                intent.getIntExtra("downState", 0);
            }
        }
    };

    /**
     * Cancels only the given id; the stored appId and the receiver registration stay as they are.
     */
    public void cancelNotification(int notificationId) {
        this.context = AppGlobals.getApplication();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationManager.cancel(notificationId);
    }

    /**
     * Stores stateCode every time, but refreshes appId, downloadState, packageName and the
     * messages only for 514 or 516. With any other code the previous call's values remain, and
     * updateNotification still posts under the old appId. For 516 each message is appName followed
     * by a fixed suffix, while 514 uses fixed messages that ignore appName.
     */
    public void updateDownloadInfo(int appId, int downloadState, int stateCode, String appName, String packageName, int progress, String name, String detail) {
        String stopMessage;
        this.stateCode = stateCode;
        int code = this.stateCode;
        if (code != 514) {
            if (code == 516) {
                this.appId = appId;
                this.tickerText = appName + "下载中";
                this.packageName = packageName;
                this.downloadState = downloadState;
                this.downloadingText = appName + "下载中";
                this.successText = appName + "已下载成功";
                this.errorText = appName + "下载出错，已停止下载";
                stopMessage = appName + "停止下载";
                this.stopText = stopMessage;
            }
        } else {
            this.appId = appId;
            this.tickerText = "最新版本下载中，点击进入";
            this.downloadState = downloadState;
            this.packageName = packageName;
            this.downloadingText = "最新版本下载中,点击进入下载管理";
            this.successText = "最新版本已下载成功,点击进入下载管理";
            this.errorText = "最新版本下载出错，已停止下载";
            stopMessage = "最新版本停止下载";
            this.stopText = stopMessage;
        }
        updateNotification(progress, name, detail);
    }
}
