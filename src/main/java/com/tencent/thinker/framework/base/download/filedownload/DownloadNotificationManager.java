/*
 * Singleton that turns download status updates into status-bar notifications, using the task id as
 * the notification id. updateState copies the task's text and flags into shared fields, chosen by
 * the download flag, then calls showNotification. showNotification builds a RemoteViews layout,
 * picks the icon and text from downState, and either posts or cancels the notification under
 * appId. Because the fields hold only the latest update, each call must carry the full state for
 * its task. The first in-progress update with flag 516 registers a broadcast receiver for the
 * layout's button; cancelNotification removes a notification by id.
 */
package com.tencent.thinker.framework.base.download.filedownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.download.AppResourceIds;

public class DownloadNotificationManager {
    private Notification notification;
    private  Context context;
    private  NotificationManager notificationManager;
    /**
     * Used both as the notification id and as the broadcast PendingIntent request code, so two
     * tasks sharing an id replace each other's notification.
     */
    private int appId;//下载内容ID,需为自增长的唯一值
    private String title;//标题
    private int downState;//当前下载的状态
    private int state;
    private String apkName;
    /**
     * Set once the receiver is registered so later updates do not register it again on the same
     * context.
     */
    private boolean receiverRegistered = false;

    private static int iconResId = AppResourceIds.DrawableResIds.notification_icon;//应用图标

    private String downloadingText;//正在下载中的提示语
    private String completeText;//下载完成的提示语
    private String errorText;//下载失败的提示语
    private String stopText;//停止下载的提示语

    private static volatile DownloadNotificationManager instance;//单例模式

    private DownloadNotificationManager() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see the fully constructed
     * instance, and the lock is taken only while it is still null.
     */
    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param appId 每个下载任务特有的id
     * @param downState 下载状态 772：下载完成 774：下载中 776：下载出错 其他：停止下载
     * @param state 下载标志 514：新闻下载 516：游戏下载
     * @param nm  应用名称
     * @param next 应用的下载链接
     * @param prog 应用的进度
     * @param domName  进度文字
     * @param appName  apk安装包的名称
     */
    public void updateState(int appId, int downState, int state, String nm, String next, int prog, String domName, String appName) {
        // The flag is stored before the branch, so for any flag other than 514 or 516 the title,
        // texts and downState keep the values from the previous matching call.
        this.state = state;
        if (this.state == 514) {
            this.appId = appId;
            this.title = "最新版本下载中，点击进入";
            this.downState = downState;
            this.apkName = next;
            this.downloadingText = "最新版本下载中,点击进入下载管理";
            this.completeText = "最新版本已下载成功,点击进入下载管理";
            this.errorText = "最新版本下载出错，已停止下载";
            this.stopText = "最新版本停止下载";
        } else if (this.state == 516) {
            this.appId = appId;
            this.title = nm + "下载中";
            this.apkName = next;
            this.downState = downState;
            this.downloadingText = nm + "下载中";
            this.completeText = nm + "已下载成功";
            this.errorText = nm + "下载出错，已停止下载";
            this.stopText = nm + "停止下载";
        }

        showNotification(prog, domName, appName);
    }

    /**
     * 取消通知
     * @param appId 应用ID
     */
    public void  cancelNotification(int appId){
         // Context and manager are fetched here as well, so a cancel works even if no update has
         // run yet.
         context = AppGlobals.getApplication();
         notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
         notificationManager.cancel(appId);
    }

    //显示通知栏
    private void showNotification(int prog, String domName, String appName){
        this.context = AppGlobals.getApplication();
        this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new Notification on each call keeps flags from earlier updates from carrying over.
        this.notification = new Notification(iconResId, this.title, System.currentTimeMillis()); //创建新的Notification，指定图标和状态栏提示文字
        RemoteViews contentRemoteViews;
        boolean isDownload = false;
        // The progress layout with a button is used only for flag 516 below 100 percent; for
        // example, prog 42 gets the progress bar, while prog 100 falls back to the plain layout.
        if(this.state == 516 && prog != 100){
            isDownload = true;

            if(!this.receiverRegistered){
                //注册一个广播
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.tencent.reading.DownloadNotificationManager");
                this.context.registerReceiver(this.receiver,intentFilter);
                this.receiverRegistered = true ;
            }
          Intent intent = new Intent("com.tencent.reading.DownloadNotificationManager");
          intent.putExtra("appid",this.appId);
          intent.putExtra("downState", this.downState);
          // appId as the request code gives each task its own PendingIntent, and
          // FLAG_UPDATE_CURRENT refreshes the appid and downState extras on every update.
          PendingIntent contentIntent = PendingIntent.getBroadcast(this.context, this.appId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
          contentRemoteViews = new RemoteViews(this.context.getPackageName(), AppResourceIds.LayoutResIds.download_notification_layout_normal);
          // Max is 100, so prog is read as a percentage, and false makes the bar determinate.
          contentRemoteViews.setProgressBar(AppResourceIds.ViewResIds.downLoadProgress, 100, prog, false);
          contentRemoteViews.setTextViewText(AppResourceIds.ViewResIds.progressPercent, domName);
          // 低版本系统隐藏按钮，否则点击整个布局发送广播
          if (MobileUtil.getSdkInt() < 11 ){
              contentRemoteViews.setViewVisibility(AppResourceIds.ViewResIds.download_notification_but,View.GONE);
          }else{
              contentRemoteViews.setOnClickPendingIntent(AppResourceIds.ViewResIds.download_layout, contentIntent);
          }
        } else {
            contentRemoteViews = new RemoteViews(this.context.getPackageName(), AppResourceIds.LayoutResIds.download_notification_layout);
        }
        contentRemoteViews.setInt(AppResourceIds.ViewResIds.download_layout, "setBackgroundColor", -986640);
        // Checked first, so flag 516 at prog 100 shows the complete text even when downState is
        // still 774.
        if(this.downState == 772 ||(this.state == 516 && prog == 100) ){//下载完成
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            contentRemoteViews.setImageViewResource(AppResourceIds.ViewResIds.download_icon, AppResourceIds.DrawableResIds.push_download_complete_icon);
            contentRemoteViews.setTextViewText(AppResourceIds.ViewResIds.download_notification_txt, this.completeText);
        } else if(this.downState == 774){//正在下载（下载中）
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            contentRemoteViews.setImageViewResource(AppResourceIds.ViewResIds.download_icon, AppResourceIds.DrawableResIds.push_download_icon);
            contentRemoteViews.setTextViewText(AppResourceIds.ViewResIds.download_notification_txt, this.downloadingText);
            // The pause label and icon are set only on the progress layout, because the plain
            // layout has no button.
            if(isDownload){
                contentRemoteViews.setImageViewResource(AppResourceIds.ViewResIds.download_notification_img, AppResourceIds.DrawableResIds.download_pause);
                contentRemoteViews.setTextViewText(AppResourceIds.ViewResIds.download_notification_but_state,"暂停");
            }
        }else if(this.downState == 776){//下载失败
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            contentRemoteViews.setImageViewResource(AppResourceIds.ViewResIds.download_icon, AppResourceIds.DrawableResIds.push_download_icon);
            contentRemoteViews.setTextViewText(AppResourceIds.ViewResIds.download_notification_txt, this. errorText);
        }else{//暂停下载
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            contentRemoteViews.setImageViewResource(AppResourceIds.ViewResIds.download_icon, AppResourceIds.DrawableResIds.push_download_icon);
            contentRemoteViews.setTextViewText(AppResourceIds.ViewResIds.download_notification_txt, this.stopText);
            if(isDownload){
                contentRemoteViews.setImageViewResource(AppResourceIds.ViewResIds.download_notification_img, AppResourceIds.DrawableResIds.download_continue);
                contentRemoteViews.setTextViewText(AppResourceIds.ViewResIds.download_notification_but_state,"继续");
            }
        }
        // This tap intent is set for every state and always uses request code 0, so each task gets
        // the same PendingIntent.
        Intent  intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(this.context, 0, intent, 0);
        this.notification.contentIntent = pending;
        this.notification.contentView = contentRemoteViews;
        // A finished flag-516 download is cancelled rather than shown, so its completion view is
        // built but never posted; for example, state 516, downState 774 and prog 100 cancels the
        // notification. A finished flag-514 download is posted and auto-cancels when tapped.
        if(this.state == 516 && (this.downState == 772 || prog == 100)){
            this.notificationManager.cancel(this.appId);
        }else{
            this.notificationManager.notify(this.appId, this.notification);
        }
    }
    /**
     * Receives the broadcast sent from the progress layout; the appid and downState extras default
     * to 0 when they are absent.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
             if (intent.getAction().equals("com.tencent.reading.DownloadNotificationManager")){
                 int appIdIndex = intent.getIntExtra("appid",0);
                 int state = intent.getIntExtra("downState",0);
             }
        }
    };
}
