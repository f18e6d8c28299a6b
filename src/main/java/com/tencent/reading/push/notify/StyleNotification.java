/*
 * Builds and posts one Android push notification, picking its style from the text and pictures on
 * hand when it is shown. A caller gets an instance from create, turns on features with the enable
 * methods, starts picture downloads with the load methods, then calls showNotification. If a
 * picture is still being fetched, showing is put off under a wake lock and resumed from the image
 * callbacks or from a 20 second timeout that reports failure. Once no picture is awaited, builder
 * settings, click intent, style choice, flags and posting run in that order, and the notified flag
 * stops any second post.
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
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tencent.reading.R;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.ImageLoader;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.wakelock.WakeLockManager;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.utils.DeviceUtils2;

public class StyleNotification implements ImageLoader.ImageCallback {
    /**
     * Set in create from the hash of title plus content, and used both as the notification id and
     * as the PendingIntent request code, so two pushes with equal title and content share one id
     * and the later notify updates the earlier one.
     */
    public int notifyId;

    /**
     * Sent to the delete receiver as the "newsSeqid" extra when the user dismisses the
     * notification.
     */
    public String seqId = "";

    private String title = "";
    private String content = "";
    private String bigTitle = "";
    private String bigText = "";
    private boolean bigPictureEnabled;
    private boolean leftPictureEnabled;
    private boolean bigTextAreaEnabled;
    /**
     * True from a big picture request until that picture arrives or fails; together with
     * waitingLeftPic it decides whether showNotification must wait.
     */
    public boolean waitingBigPic;
    public boolean waitingLeftPic;
    /**
     * Set when showNotification had to wait, so each image callback calls showNotification again.
     */
    private boolean showPending;
    public RemoteViews customContentView;
    private Bitmap bigPicture;
    private Bitmap largeIcon;
    private boolean soundEnabled;
    private boolean lightEnabled;
    private Notification notification;
    private NotificationCompat.Builder builder;
    private PendingIntent contentIntent;
    /**
     * Set after the first post; later callbacks, such as a timeout firing after success, then do
     * nothing.
     */
    private boolean notified;
    private Intent intent;

    /**
     * Instances come only from the create factories, which always set the builder.
     */
    private StyleNotification() {
    }

    /**
     * On Lollipop or later with a setting code of at least 21, EMUI and Oppo devices get st and
     * all others st_alpha; otherwise icon_noti is used, e.g. API 22 with code 20 gives icon_noti.
     */
    public static final int getSmallIcon() {
        if (isAtLeastLollipop() && SettingsBridge.getSettingCode() >= 21) {
            if (DeviceUtils2.isEmui()) {//华为
                return R.drawable.st;
            }else if (DeviceUtils2.isOppo() || DeviceUtils2.isOppoU705T()) {//oppo
                return R.drawable.st;
            }
            return R.drawable.st_alpha;
        }
        return R.drawable.icon_noti;
    }

    /**
     * Only reached from buildNotification once bigPicture is loaded; the loaded left picture, if
     * any, becomes the large icon of the expanded view.
     */
    private Notification buildBigPictureNotification() {
        if (this.builder == null) {
            return null;
        }

        NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle(
                this.builder);

        if (largeIcon != null) {
            bps.bigLargeIcon(largeIcon);
        }
        if (bigPicture != null) {
            bps.bigPicture(bigPicture);
        }
        bps.setBigContentTitle(bigTitle);
        bps.setSummaryText(bigText);

        return bps.build();
    }

    /**
     * Empty title or content fall back to the default string before content is normalized; the
     * expanded title and text start equal to the collapsed ones.
     */
    public static StyleNotification create(String title, String content) {
        if (TextUtils.isEmpty(title)) {
            title = "快报";
        }

        if (TextUtils.isEmpty(content)) {
            content = "快报";
        }
        content = com.tencent.reading.push.util.StringUtils2.normalize(content);

        StyleNotification newNoti = new StyleNotification();
        newNoti.builder = new NotificationCompat.Builder(AppBridge.getApplication());

        newNoti.title = title;
        newNoti.content = content;
        newNoti.bigTitle = title;
        newNoti.bigText = content;

        newNoti.notifyId = (title + content).hashCode();

        return newNoti;
    }

    public static StyleNotification create(String title, String content, String id,
                                           String extraInfo, String url, String jumpType,
                                           String pageType, final Msg msg) {

        // The base create must run first because setupContentIntent reads notifyId and the
        // builder.
        StyleNotification newStyleNotification = create(title, content);

        newStyleNotification.setupContentIntent(id, extraInfo, url, jumpType, pageType, msg);

        return newStyleNotification;
    }

    /**
     * Starts the download and schedules a 20 second check; if the flag for this tag is still set
     * by then, the wait is ended as a failure, which resumes any pending show without the picture.
     */
    private void fetchBitmap(final String url, final String tag) {
        PushLog.logDebug("StyleNotification", "Start Fetching Bitmap , image tag = " + tag);
        ImageLoader.loadImage(url, tag, ImageLoader.ImageType.LARGE_IMAGE, this);
        AppBridge.runDelayed(new Runnable() {
            @Override
            public void run() {
                // The image already arrived or failed, so the timeout has nothing to do.
                if (("push_left_picture".equals(tag) && !waitingLeftPic)
                    || ("push_big_picture".equals(tag) && !waitingBigPic)) {
                    return;
                }
                PushLog.logDebug("StyleNotification",
                        "Fetch Bitmap Fail, No Callback until TimeOut , image tag = " + tag);
                onImageFailed(url, tag, null);
            }
        }, 20 * 1000);
    }

    private void setupContentIntent(String id, String extraInfo, String url, String jumpType,
                                    String pageType, Msg msg) {
        Application app = AppBridge.getApplication();
        intent = NotifyIntentFactory.createIntent(app,
                id, extraInfo, url, jumpType, pageType, msg);

        // FLAG_UPDATE_CURRENT with notifyId as request code replaces the extras of an existing
        // PendingIntent with the same id.
        contentIntent = PendingIntent.getActivity(app, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
    }

    private static boolean isAtLeastMarshmallow() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    private Notification buildBigTextNotification() {
        if (this.builder == null) {
            return null;
        }

        NotificationCompat.BigTextStyle bts = new NotificationCompat.BigTextStyle(
                this.builder);

        bts.setBigContentTitle(bigTitle);
        bts.bigText(bigText);

        return bts.build();
    }

    private static boolean isAtLeastLollipop() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Same as buildCustomNotification; the left picture or custom view was already put on the
     * builder in applyBuilderSettings, so a plain build carries it.
     */
    private Notification buildBasicNotification() {
        if (this.builder == null) {
            return null;
        }
        return this.builder.build();

    }

    private Notification buildCustomNotification() {
        if (this.builder == null) {
            return null;
        }
        return this.builder.build();
    }

    /**
     * Checked in order: custom view, big picture (enabled and loaded), left picture (big text or
     * basic), big text with non-empty title and text, else plain. E.g. big picture enabled but its
     * download failed, left picture off, big text on: the big text style is chosen.
     */
    private void buildNotification() {
        if (customContentView != null) {
            this.notification = buildCustomNotification();
            PushLog.logDebug("StyleNotification",
                    "Built Custom Notification! NotifyID: " + notifyId);
            return;
        }
        if (bigPictureEnabled && bigPicture != null) {
            this.notification = buildBigPictureNotification();
            PushLog.logDebug("StyleNotification",
                    "Built BigPicture Notification! NotifyID: " + notifyId);
            return;
        }
        if (leftPictureEnabled && largeIcon != null) {
            if (bigTextAreaEnabled) {
                this.notification = buildBigTextNotification();
                PushLog.logDebug("StyleNotification",
                        "Built LeftPicture(BigTextArea) Notification! NotifyID: " + notifyId);
            } else {
                this.notification = buildBasicNotification();
                PushLog.logDebug("StyleNotification",
                        "Built LeftPicture Notification! NotifyID: " + notifyId);
            }
            return;
        }
        //如果设置了title和text，就采用BigTextNotification.
        if (bigTextAreaEnabled && !TextUtils.isEmpty(bigTitle) && !TextUtils.isEmpty(bigText)) {
            this.notification = buildBigTextNotification();
            PushLog.logDebug("StyleNotification",
                    "Built BigTextArea Notification! NotifyID: " + notifyId);
            return;
        }

        this.notification = buildCustomNotification();
        PushLog.logDebug("StyleNotification",
                "Built Normal Notification! NotifyID: " + notifyId);
    }

    private void applyBuilderSettings() {
        builder.setSmallIcon(getSmallIcon());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        // Oppo devices get neither a group nor an accent color; other devices group by title and,
        // off EMUI on Lollipop or later, get the color.
        if (DeviceUtils2.isOppo() || DeviceUtils2.isOppoU705T()) {
            PushLog.logDebug("oppolog", "is oppo device: ");
        }else {
            builder.setGroup(title);
            if (!DeviceUtils2.isEmui() && isAtLeastLollipop()) {
                builder.setColor(Color.parseColor("#FF4A2D"));
            }
        }


        // The ticker is skipped when the title is the default fallback string from create.
        if (!TextUtils.isEmpty(title) && !title.equals("快报")) {
            builder.setTicker(title);
        }

        // Must precede the left picture step below, which overwrites this default large icon when
        // a left picture was loaded.
        applyLargeIcon();

        if (leftPictureEnabled && largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        if (customContentView != null) {
            builder.setCustomContentView(customContentView);
        }

        // Runs after all other builder settings so the channel is assigned to the finished
        // builder.
        NotificationChannels
                .assignChannel(AppBridge.getApplication(), builder);
    }

    /**
     * Rebuilds the click PendingIntent so the has_pic extra, added only when a picture was loaded,
     * reaches it; with the two-argument create there is no intent and no click action is set.
     */
    private void setupClickIntent() {
        if (intent != null) {
            if (bigPicture != null || largeIcon != null) {
                intent.putExtra("has_pic", true);
            }

            contentIntent = PendingIntent.getActivity(AppBridge.getApplication(), notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
        }
    }

    private void applyLargeIcon() {
        // The && binds tighter than ||, so this is Marshmallow or later, or Lollipop or later with
        // a setting code of at least 21; API 22 with code 20 gets no large icon.
        if (isAtLeastMarshmallow() || isAtLeastLollipop() && SettingsBridge.getSettingCode() >= 21) {
            builder.setLargeIcon(
                    BitmapFactory.decodeResource(AppBridge.getApplication().getResources(),
                            R.drawable.icon_noti));
        }
    }

    /**
     * Changes fields of the built Notification directly, so it must run after buildNotification; a
     * null notification from a missing builder is skipped.
     */
    private void applyNotificationFlags() {
        if (notification == null) {
            return;
        }

        if (soundEnabled) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (lightEnabled) {
            notification.ledARGB = Color.BLUE;
            notification.ledOffMS = 200;
            // The LED blinks 150 ms on and 200 ms off.
            notification.ledOnMS = 150;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }

        // 设置通知的删除动作
        Application app = AppBridge.getApplication();
        Intent deleteIntent = new Intent(app, PushNotificationRemoveReceiver.class);
        deleteIntent.putExtra("newsSeqid", seqId);
        // The broadcast request code is notifyId, so each notification id keeps its own delete
        // intent with its own seqId.
        notification.deleteIntent = PendingIntent.getBroadcast(app, notifyId, deleteIntent,
                (1 << 30) | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void postNotification() {
        if (notification == null || notified) {
            return;
        }

        PushLog.logDebug("StyleNotification", "Do Notify Notification! NotifyID: " + notifyId);
        NotificationManager notificationManager =
                (NotificationManager) AppBridge.getApplication()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);

        notified = true;
    }

    public void enableLeftPicture() {
        this.leftPictureEnabled = true;
    }

    public void loadLeftPicture(String leftPicUrl) {
        // Does nothing unless enableLeftPicture was called first; the wait flag is set only if no
        // left picture is held yet.
        if (this.leftPictureEnabled && !TextUtils.isEmpty(leftPicUrl)) {
            fetchBitmap(leftPicUrl, "push_left_picture");
            if (largeIcon == null) {
                waitingLeftPic = true;
            }
        }
    }

    @Override
    public void onImageLoaded(String url, Object tag, Bitmap bmp) {
        PushLog.logDebug("StyleNotification",
                "Get Bitmap OK, image tag = " + (tag == null ? "Null" : tag));
        // A null or recycled bitmap leaves the wait flag set, so the wait then ends only through
        // the timeout in fetchBitmap.
        if (url != null && bmp != null && !bmp.isRecycled()) {
            if ("push_left_picture".equals(tag)) {
                largeIcon = bmp;
                waitingLeftPic = false;
            } else if ("push_big_picture".equals(tag)) {
                bigPicture = bmp;
                waitingBigPic = false;
            }
        }
        if (showPending) {
            showNotification();
        }
    }

    public void enableBigTextArea() {
        this.bigTextAreaEnabled = true;
    }

    public void loadBigPicture(String bigPicUrl) {
        // Does nothing unless enableBigPicture was called first; the wait flag is set only if no
        // big picture is held yet.
        if (this.bigPictureEnabled && !TextUtils.isEmpty(bigPicUrl)) {

            fetchBitmap(bigPicUrl, "push_big_picture");
            if (bigPicture == null) {
                waitingBigPic = true;
            }
        }
    }

    @Override
    public void onImageFailed(String url, Object tag, Bitmap bmp) {

        PushLog.logWarn("StyleNotification",
                "Get Bitmap Error, image tag = " + (tag == null ? "Null" : tag));
        // A null tag ends both waits, since it cannot say which picture failed.
        if (tag != null) {
            if ("push_left_picture".equals(tag)) {
                waitingLeftPic = false;
            } else if ("push_big_picture".equals(tag)) {
                waitingBigPic = false;
            }
        } else {
            waitingBigPic = false;
            waitingLeftPic = false;
        }
        if (showPending) {
            showNotification();
        }
    }

    public void enableBigPicture() {
        this.bigPictureEnabled = true;
    }

    /**
     * Applied to the builder at once, unlike the enable methods, which only set flags read when
     * the notification is shown.
     */
    public void setHighPriority() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
    }

    public void enableSound() {
        this.soundEnabled = true;
    }

    public void enableLight() {
        this.lightEnabled = true;
    }

    public void showNotification() {
        if (notified) {
            return;
        }
        // The wake lock keeps the device awake while the downloads finish; the image callbacks
        // call back here through showPending.
        if (waitingLeftPic || waitingBigPic) {
            showPending = true;
            WakeLockManager.acquireWakeLock();
            PushLog.logDebug("StyleNotification",
                    "Picture is Fetching When showNotification!  WaitLeftPic: " + waitingLeftPic
                            + " WaitBigPic: " + waitingBigPic + " NotifyID: " + notifyId);
            return;
        }

        // The wait is over, so the held lock is released and an auto wake lock is taken for the
        // posting steps.
        WakeLockManager.releaseWakeLock();
        WakeLockManager.acquireAutoWakeLock();

        // The order matters: builder settings and the click intent must be on the builder before
        // build, and flags change the built notification before it is posted.
        applyBuilderSettings();
        setupClickIntent();

        buildNotification();

        applyNotificationFlags();

        postNotification();
    }
}
