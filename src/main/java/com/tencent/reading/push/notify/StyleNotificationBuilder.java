/*
 * Builds and posts one Android notification for a push message, choosing among custom-view,
 * big-picture, left-picture and big-text layouts. A caller obtains an instance from create,
 * enables features, optionally starts picture fetches and then calls show. If a fetch is still
 * outstanding, show only marks the request pending, and the image callbacks or a 20-second timeout
 * clear the wait flag and call show again. Once no picture is awaited, show applies builder
 * settings, re-keys the content PendingIntent, builds, adds sound, light and delete-intent
 * settings, and posts through NotificationManager.
 */
package com.tencent.reading.push.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tencent.reading.push.AppResources;
import com.tencent.reading.push.bridge.ImageLoader;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.util.NotificationReporter;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.runtime.PushStringUtils;
import com.tencent.reading.utils.MobileUtil;

/**
 * 使用大图样式的通知，通知可以是带大图的，或者是自定义样式的RemoteView通知
 */
public class StyleNotificationBuilder implements ImageLoader.ImageLoadListener {
    private NotificationCompat.Builder builder;
    private Notification notification;
    private PendingIntent contentIntent;
    private int notifyId;
    private String newsSeqid;
    // 标题
    private String title = "";
    private String contentText = "";
    // 大图样式的标题
    private String bigTitle = "";
    private String summaryText = "";
    private Bitmap largeIcon;
    // 大图
    private Bitmap bigPicture;
    private RemoteViews customView = null;
    private Intent intent;

    private boolean hasLeftPicture = false;
    private boolean bigTextEnabled = false;
    private boolean bigPictureEnabled = false;
    private boolean soundEnabled = false;
    private boolean lightEnabled = false;
    /**
     * Set right after the NotificationManager call in postNotification; show and postNotification
     * both return early once it is true, so an instance posts at most once.
     */
    private boolean notified = false;
    /**
     * True from a fetch call until that picture's load callback, failure callback or timeout
     * clears it; set only when the bitmap was still null just after the load started.
     */
    private boolean waitLeftPicture = false;
    private boolean waitBigPicture = false;
    /**
     * Set when show is called while a picture is awaited; the image callbacks re-enter show only
     * if it is true, so a fetch finishing before show is called posts nothing itself.
     */
    private boolean showPending = false;


    private StyleNotificationBuilder() {
        notifyId = 0;
        newsSeqid = "";
    }

    /**
     * Empty title or content falls back to the default app name; only the content goes through
     * PushStringUtils.sanitize.
     */
    public static StyleNotificationBuilder create(String t, String c) {
        if (TextUtils.isEmpty(t)) {
            t = "看点快报";
        }
        c = TextUtils.isEmpty(c) ? "看点快报" : c;
        c = PushStringUtils.sanitize(c);
        StyleNotificationBuilder createdBuilder = new StyleNotificationBuilder();
        createdBuilder.builder = new NotificationCompat.Builder(PushAppFacade.getApplication());
        createdBuilder.title = t;
        createdBuilder.contentText = c;
        createdBuilder.bigTitle = t;
        createdBuilder.summaryText = c;
        // The hash of title plus content means two pushes with identical text share an id, so the
        // second replaces the first in the tray; the value may be negative.
        createdBuilder.notifyId = (t + c).hashCode();
        return createdBuilder;
    }

    public static StyleNotificationBuilder create(String t, String c, String url, String id, String chlid, String articleType, String reportType, Msg msg) {
        // The content PendingIntent is keyed by the notify id at this moment, and it is re-keyed
        // with the current notify id when the notification is shown.
        StyleNotificationBuilder builder = create(t, c);
        builder.setContentIntent(url, id, chlid, articleType, reportType, msg);
        return builder;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void fetchLeftPicture(String picUrl) {
        // Does nothing unless enableLeftPicture was called first, so enabling must come before
        // fetching.
        if (hasLeftPicture && !TextUtils.isEmpty(picUrl)) {
            fetchBitmap(picUrl, "push_left_picture");
            // If the loader answered synchronously inside fetchBitmap, largeIcon is already set
            // and no wait is recorded.
            if (null == largeIcon) {
                waitLeftPicture = true;
            }
        }
    }

    public void fetchBigPicture(String picUrl) {
        // Requires enableBigPicture beforehand, mirroring fetchLeftPicture.
        if (bigPictureEnabled && !TextUtils.isEmpty(picUrl)) {
            fetchBitmap(picUrl, "push_big_picture");
            if (null == bigPicture) {
                waitBigPicture = true;
            }
        }
    }

    public void setCustomView(RemoteViews views) {
        this.customView = views;
    }

    private void setContentIntent(String url, String id, String chlid, String articleType, String reportType, Msg msg) {
        Application application = PushAppFacade.getApplication();
        intent = VisualNotifyIntents.createSelfPushIntent(application, url, id, chlid, articleType, reportType, msg);
        // The request code is notifyId at this moment; FLAG_UPDATE_CURRENT makes a later
        // PendingIntent with the same code and intent replace the extras instead of creating a
        // second one.
        contentIntent = PendingIntent.getActivity(application, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
    }

    public void setNotifyId(int id) {
        // Affects the content PendingIntent rebuilt in applyIntentExtras, the delete intent and
        // the posted id, but only if called before show posts.
        notifyId = id;
    }

    public void setNewsSeqid(String newsSeqid) {
        this.newsSeqid = newsSeqid;
    }

    public void enableLeftPicture() {
        this.hasLeftPicture = true;
    }

    public void enableBigText() {
        this.bigTextEnabled = true;
    }

    public void enableBigPicture() {
        this.bigPictureEnabled = true;
    }

    public void setHighPriority() {
        // Priority is only set on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
    }
    public void enableSound() {
        soundEnabled = true;
    }

    public void enableLight() {
        lightEnabled = true;
    }

    // 构建Notification，注意自定义的优先级最高，然后是大图，然后是左图，然后是长文本
    private void buildNotification() {
        // The custom and fallback branches both just call builder.build; the custom view and left
        // icon were already placed on the builder by applyBuilderSettings. A big-picture fetch
        // that failed leaves bigPicture null, so the choice drops to the later branches.
        if (null != customView) {
            notification = buildCustomNotification();
            PushLogger.info("StyleNotification", "Built Custom Notification! NotifyID: " + notifyId);
        } else if (bigPictureEnabled && null != bigPicture) {
            notification = buildBigPictureStyle();
            PushLogger.info("StyleNotification", "Built BigPicture Notification! NotifyID: " + notifyId);
        } else if (hasLeftPicture && null != largeIcon) {
            if (bigTextEnabled) {
                notification = buildBigTextStyle();
                PushLogger.info("StyleNotification", "Built LeftPicture(BigTextArea) Notification! NotifyID: " + notifyId);
            } else {
                notification = buildSimpleNotification();
                PushLogger.info("StyleNotification", "Built LeftPicture Notification! NotifyID: " + notifyId);
            }
        } else if (bigTextEnabled && !TextUtils.isEmpty(bigTitle) && !TextUtils.isEmpty(summaryText)) {
            notification = buildBigTextStyle();
            PushLogger.info("StyleNotification", "Built BigTextArea Notification! NotifyID: " + notifyId);
        } else {
            notification = buildCustomNotification();
            PushLogger.info("StyleNotification", "Built Normal Notification! NotifyID: " + notifyId);
        }
    }

    //大图消息
    private Notification buildBigPictureStyle() {
        if (null == builder) {
            return null;
        }
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(builder);
        if (null != largeIcon) {
            // bigLargeIcon sets the icon shown in the expanded view only when a left picture
            // arrived.
            style.bigLargeIcon(largeIcon);
        }
        if (null != bigPicture) {
            style.bigPicture(bigPicture);
        }
        style.setBigContentTitle(bigTitle);
        style.setSummaryText(summaryText);
        return style.build();
    }
    //长文本消息
    private Notification buildBigTextStyle() {
        if (null == builder) {
            return null;
        }
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        style.setBigContentTitle(bigTitle);
        style.bigText(summaryText);
        return style.build();
    }
    //普通消息
    private Notification buildSimpleNotification() {
        if (null == builder) {
            return null;
        }
        return builder.build();
    }
    //自定义样式
    private Notification buildCustomNotification() {
        if (null == builder) {
            return null;
        }
        return builder.build();
    }

    /**
     * 若图片还在获取中，则会延迟发出通知。获取完后再发出通知
     */
    public void show() {
        if (notified) {
            return;
        }

        // Example: with a left picture still loading, this returns; when the bitmap or the timeout
        // arrives, onImageLoaded or onImageFailed calls show again and both flags are rechecked.
        if (waitLeftPicture || waitBigPicture) {
            showPending = true;
            NotificationReporter.onShowDelayed();
            PushLogger.info("StyleNotification", "Picture is Fetching When showNotification! "
                            + " WaitLeftPic: " + waitLeftPicture + " WaitBigPic: " + waitBigPicture
                            + " NotifyID: " + notifyId);
            return;
        }

        NotificationReporter.onShowBegin();
        NotificationReporter.onShowReady();

        // Order matters: settings and the refreshed content intent must be on the builder before
        // build snapshots it, and flags modify the built Notification, so they come after.
        applyBuilderSettings();
        applyIntentExtras();
        buildNotification();
        applyNotificationFlags();
        postNotification();
    }

    // 设置Builder的基本信息
    private void applyBuilderSettings() {
        builder.setSmallIcon(getSmallIconRes());
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        builder.setAutoCancel(true);

        // On Oppo devices group and accent colour are skipped; the branch only logs.
        if (MobileUtil.isOppo() || MobileUtil.isOppoSeries()) {
            PushLogger.info("oppolog", "is oppo device: ");
        }else {
            // Grouping by title puts notifications with the same title in one group.
            builder.setGroup(title);
            if (!MobileUtil.isEmui() && isAtLeastLollipop()) {
                builder.setColor(Color.parseColor("#FF4A2D"));
            }
        }

        // No ticker is set when the title is the default app name that create substitutes for an
        // empty title.
        if (!TextUtils.isEmpty(title) && !title.equals("看点快报")) {
            builder.setTicker(title);
        }

        // The app icon is set as large icon first; a fetched left picture below then replaces it
        // because setLargeIcon is called later.
        applyLargeIcon();

        if (hasLeftPicture && null != largeIcon) {
            builder.setLargeIcon(largeIcon);
        }

        if (null != customView) {
            builder.setCustomContentView(customView);
        }
        NotificationChannelHelper.assignChannel(PushAppFacade.getApplication(), builder);
    }

    public static final int getSmallIconRes() {
        // Returns the white icon on Lollipop or later when getPushType() is 21 or more, emui_icon
        // on EMUI or Oppo devices in that case, and the full-colour icon otherwise.
        if (isAtLeastLollipop() && PushStateFacade.getPushType() >= 21) {
            if (MobileUtil.isEmui()) {
                return AppResources.DrawableRes.emui_icon;
            }
            if (MobileUtil.isOppo() || MobileUtil.isOppoSeries()) {
                return AppResources.DrawableRes.emui_icon;
            }
            return AppResources.DrawableRes.icon_white;
        }
        return AppResources.DrawableRes.icon;
    }

    private void applyIntentExtras() {
        // intent is null for instances made by the two-argument create, so no content intent is
        // attached for them.
        if (null != intent) {
            // 标记通知是否带图
            if ((bigPicture != null) || (largeIcon != null)) {
                intent.putExtra("has_pic", true);
            }
            // 更新IntentPending
            contentIntent = PendingIntent.getActivity(PushAppFacade.getApplication(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
        }
    }

    private void applyLargeIcon() {
        if (isAtLeastMarshmallow() || (isAtLeastLollipop() && PushStateFacade.getPushType() >= 21)) {
            builder.setLargeIcon(BitmapFactory.decodeResource(PushAppFacade.getApplication().getResources(), AppResources.DrawableRes.icon));
        }
    }

    private static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void applyNotificationFlags() {
        // buildNotification yields null only if builder is null, in which case nothing is
        // configured or posted.
        if (null == notification) {
            return;
        }

        if (soundEnabled) {
            // The sound flag is OR'd into defaults so any defaults already set on the notification
            // stay.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (lightEnabled) {
            notification.ledARGB = 0xff0000ff; // 蓝色灯
            notification.ledOnMS = 150; //亮的时间
            notification.ledOffMS = 200; // 灭的时间
            notification.defaults |= Notification.DEFAULT_LIGHTS; // 使用默认灯光
        }

        //当点击消除按钮时触发删除事件。
        Application application = PushAppFacade.getApplication();
        Intent remove_intent = new Intent(application, PushNotificationRemoveReceiver.class);
        remove_intent.putExtra("newsSeqid", newsSeqid);
        // Dismissing the notification broadcasts newsSeqid to PushNotificationRemoveReceiver; the
        // request code notifyId keeps delete intents of different notifications apart, and
        // FLAG_ONE_SHOT lets it fire once.
        notification.deleteIntent = PendingIntent.getBroadcast(application, notifyId, remove_intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // 发出通知
    private void postNotification() {
        // Guards against a second post if show is re-entered after posting.
        if (null == notification || notified) {
            return;
        }
        PushLogger.info("StyleNotification", "Do Notify Notification! NotifyID: " + notifyId);
        ((NotificationManager) PushAppFacade.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notification);
        notified = true;
    }

    // 取图片的时候，可能没取到，这里有一个超时
    private void fetchBitmap(final String url, final String tag) {
        PushLogger.info("StyleNotification", "Start Fetching Bitmap , image tag = " + tag);
        // The loader reports back through onImageLoaded or onImageFailed on this instance, with
        // tag identifying which picture it is.
        ImageLoader.load(url, tag, ImageLoader.ImageType.LARGE_IMAGE, this);
        PushAppFacade.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 20000 ms the runnable does nothing if the matching wait flag was already
                // cleared; otherwise it acts as a failure so the notification posts without that
                // picture.
                if (("push_left_picture".equals(tag) && !waitLeftPicture)
                        || ("push_big_picture".equals(tag) && !waitBigPicture)) {
                    return;
                }

                PushLogger.info("StyleNotification", "Fetch Bitmap Fail, No Callback until TimeOut , image tag = " + tag);
                // 超时的时候走失败回调
                onImageFailed(url, tag, null);
            }
        }, 20000L);
    }

    @Override
    public void onImageLoaded(String url, Object tag, Bitmap finalBitmap) {
        PushLogger.info("StyleNotification", "Get Bitmap OK, image tag = " + (tag == null ? "Null" : tag));

        // A null or recycled bitmap is not stored and the wait flag stays set, so only the timeout
        // later releases the pending show.
        if (url != null && finalBitmap != null && !finalBitmap.isRecycled()) {
            if ("push_left_picture".equals(tag)) {
                largeIcon = finalBitmap;
                waitLeftPicture = false;
            } else if ("push_big_picture".equals(tag)) {
                bigPicture = finalBitmap;
                waitBigPicture = false;
            }
        }

        if (showPending) {
            show();
        }
    }

    @Override
    public void onImageFailed(String url, Object tag, Bitmap finalBitmap) {
        PushLogger.error("StyleNotification", "Get Bitmap Error, image tag = " + (tag == null ? "Null" : tag));

        // A null tag clears both waits, since it cannot tell which picture failed.
        if (null != tag) {
            if ("push_left_picture".equals(tag)) {
                waitLeftPicture = false;
            } else if ("push_big_picture".equals(tag)) {
                waitBigPicture = false;
            }
        } else {
            waitBigPicture = false;
            waitLeftPicture = false;
        }

        if (showPending) {
            show();
        }
    }
}
