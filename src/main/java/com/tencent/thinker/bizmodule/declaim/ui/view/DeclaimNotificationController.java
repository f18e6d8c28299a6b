/*
 * Drives an ongoing custom notification for read-aloud playback. The constructor prepares a
 * RemoteViews layout with broadcast PendingIntents for play, next and close, registers receivers
 * for those actions and the content-tap action, creates the channel and builds one Notification
 * around the RemoteViews. EventBus events then change it: a SpeakerEvent swaps the play icon and
 * binds the title and thumbnail, a successful init or a finished image load re-posts it, and a
 * StopEvent resets it. The first updateNotification starts DeclaimService, attachService puts that
 * service in the foreground with this notification, and later calls re-post it under
 * NOTIFICATION_ID.
 */
package com.tencent.thinker.bizmodule.declaim.ui.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.declaim.DeclaimInitFinishEvent;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.DeclaimService;
import com.tencent.thinker.bizmodule.declaim.events.StopEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeakerEvent;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.annotation.Nullable;

import trpc.tkdkb.voice_list.VoiceListOuterClass;

public class DeclaimNotificationController {

    /**
     * These action strings tie the PendingIntents built here to the receivers registered in
     * registerActionReceivers, so changing one side alone cuts that button off.
     */
    public static final String ACTION_PLAY_CLICK = "com.tencent.reading.declaim.PLAY_CLICK";
    public static final String ACTION_NEXT_CLICK = "com.tencent.reading.declaim.NEXT_CLICK";
    public static final String ACTION_CLOSE_CLICK = "com.tencent.reading.declaim.CLOSE_CLICK";
    public static final String ACTION_OPEN_DETAIL = "com.tencent.reading.declaim.OPEN_DTL";


    // notification 圆角大小
    public static final float cornerRadius = DeviceUtils2.dipToPx(2);
    public static final int NOTIFICATION_ID = 10072;

    public RemoteViews remoteViews;
    public DeclaimManager declaimManager;
    private Context context;
    public int thumbnailSize;
    @Nullable
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Set by the first updateNotification and cleared in reset only when a service is attached; it
     * decides whether updateNotification starts the service or re-posts.
     */
    private boolean serviceStarted; // 服务已开启
    private DeclaimService declaimService;
    private Disposable loadDisposable;

    /**
     * Reads remoteViews and context, so it runs after initRemoteViews in the constructor. Ongoing
     * with no auto-cancel keeps the entry in place, and tapping its body sends the
     * ACTION_OPEN_DETAIL broadcast.
     */
    private Notification buildNotification() {
        Bitmap smallIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        // Every broadcast PendingIntent here uses request code 0, but each has a different action,
        // so each is a separate intent; FLAG_CANCEL_CURRENT replaces any earlier one with the same
        // action.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_OPEN_DETAIL), PendingIntent.FLAG_CANCEL_CURRENT);
        // This channel id matches the one created in the constructor, which is the channel the
        // notification is posted to on Android O and above.
        return new NotificationCompat.Builder(context, "declaim_notification_channel_id")
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(smallIcon) // 显示在通知左侧的图片
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_TRANSPORT)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setCustomContentView(remoteViews)
                .build();
    }


    /**
     * Receivers are registered on the application context taken in the constructor, so they are
     * tied to the app rather than to any activity.
     */
    private void registerReceiver(String action, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(action);
        context.registerReceiver(receiver, intentFilter);
    }

    private void loadThumbnail(VoiceListOuterClass.ListItem item) {
        // Cancels any load still running for the previous item, so its image cannot arrive later
        // and overwrite the current one.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        List<String> thumbnails = item.getThumbnailsQqnewsList();
        String imageUrl = "";
        // Only the first thumbnail URL is used; a null or empty list leaves the URL empty and
        // falls back to the default icon.
        if ((thumbnails != null) && (thumbnails.size() > 0)) {
            imageUrl = thumbnails.get(0);
        }
        if (!TextUtils.isEmpty(
                imageUrl)) {
            // The image is sized thumbnailSize square with rounded corners and delivered on the
            // main thread, where the RemoteViews is changed and the notification re-posted.
            loadDisposable = ThreadPoolManager.getInstance().createImageLoader(context).url(imageUrl)
                    .override(thumbnailSize, thumbnailSize).setRadius(cornerRadius)
                    .asBitmapObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            if (bitmap != null) {
                                // A null bitmap and a load error both fall back to
                                // ic_noti_default, so the slot does not keep the previous item's
                                // picture.
                                remoteViews.setImageViewBitmap(androidx.core.R.id.icon, bitmap);
                            } else {
                                remoteViews.setImageViewResource(androidx.core.R.id.icon, R.mipmap.ic_noti_default);
                            }
                            updateNotification();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable
                        ) throws Exception {
                            remoteViews.setImageViewResource(androidx.core.R.id.icon, R.mipmap.ic_noti_default);
                            updateNotification();
                        }
                    });
        } else {
            // No re-post happens here; the SpeakerEvent handler that calls bindItem calls
            // updateNotification right after.
            remoteViews.setImageViewResource(androidx.core.R.id.icon, R.mipmap.ic_noti_default);
        }
    }


    /**
     * Each receiver calls into declaimManager, which is assigned only in setDeclaimManager.
     */
    private void registerActionReceivers() {
        // 开始、暂停
        registerReceiver(ACTION_PLAY_CLICK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                declaimManager.togglePlayPause();
                DeclaimReporter.reportAudioResume();
            }
        });
        // 下一条
        registerReceiver(ACTION_NEXT_CLICK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                declaimManager.loadLatest();
            }
        });
        // 关闭
        registerReceiver(ACTION_CLOSE_CLICK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                declaimManager.release();
                DeclaimReporter.reportAudioComplete();
            }
        });
        // 打开声音页
        registerReceiver(ACTION_OPEN_DETAIL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                declaimManager.openDetailPage();
            }
        });
    }

    /**
     * Called from setDeclaimManager, so these handlers start only once declaimManager has been
     * assigned.
     */
    private void subscribeEvents() {
        // 播放状态变化，更新通知栏
        EventBus.getInstance().toObservable(SpeakerEvent.class).subscribe(new BaseObserver<SpeakerEvent>() {
            @Override
            public void onNext(SpeakerEvent speakerEvent) {
                super.onNext(speakerEvent);
                // The button shows pause while playing and play otherwise. The title and thumbnail
                // are rebound only on playing events, so a pause keeps the current item on screen.
                remoteViews.setImageViewResource(R.id.play,
                        speakerEvent.playing
                                ? R.mipmap.ic_noti_pause : R.mipmap.ic_noti_play);
                if (speakerEvent.playing) {
                    bindItem(speakerEvent.declaim.declaimItem);
                }
                updateNotification();
            }
        });
        // 初始化完成，弹出通知栏
        EventBus.getInstance().toObservable(DeclaimInitFinishEvent.class).subscribe(new BaseObserver<DeclaimInitFinishEvent>() {
            @Override
            public void onNext(DeclaimInitFinishEvent event) {
                super.onNext(event);
                // A failed init posts nothing.
                if (!event.succeed) return;
                updateNotification();
            }
        });
        EventBus.getInstance().toObservable(StopEvent.class).subscribe(new BaseObserver<StopEvent>() {
            @Override
            public void onNext(StopEvent stopEvent) {
                super.onNext(stopEvent);
                // Stopping takes the service out of the foreground and cancels any pending
                // thumbnail load.
                reset();
            }
        });
    }

    /**
     * Each of the three buttons sends its own broadcast; the matching receivers are registered
     * right after, in the constructor.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.declaim_notification_layout);
        // 开始、暂停的点击事件
        Intent playIntent = new Intent(ACTION_PLAY_CLICK);
        PendingIntent playPIntent = PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.play, playPIntent);
        // 下一条的点击事件
        Intent nextIntent = new Intent(ACTION_NEXT_CLICK);
        PendingIntent nextPIntent = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.next, nextPIntent);
        // 关闭播放
        Intent closeIntent = new Intent(ACTION_CLOSE_CLICK);
        PendingIntent closePIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.close, closePIntent);
    }


    /**
     * Order matters here: the RemoteViews must exist before the notification is built from it, and
     * the channel is created before the notification that uses it.
     */
    public DeclaimNotificationController() {
        context = ContextHolder.getAppContext();
        thumbnailSize = (int) context.getResources().getDimension(R.dimen.declaim_notification_thumbnail_size);
        initRemoteViews();

        registerActionReceivers();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; below that, the builder's PRIORITY_MAX applies
        // instead of the channel's IMPORTANCE_MIN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel notificationChannel = new NotificationChannel("declaim_notification_channel_id", "declaim_channel_name", importance);
            notificationChannel.setDescription("declaim_channel_description");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        notification = buildNotification();
    }

    /**
     * 刷新通知栏通知
     */
    public void updateNotification() {
        // For example, the first playing SpeakerEvent makes this call start DeclaimService and set
        // serviceStarted, and the thumbnail arriving later calls it again and re-posts under
        // NOTIFICATION_ID. Re-posting needs a non-null manager.
        if (!serviceStarted) {
            serviceStarted = true;
            // 首次启动DeclaimService
            context.startService(new Intent(context, DeclaimService.class));
        } else if (notificationManager != null) {
            // 刷新通知
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public void setDeclaimManager(DeclaimManager declaimManager) {
        this.declaimManager = declaimManager;
        subscribeEvents();
    }

    /**
     * 通知栏 Service 启动后通知播报栏与服务绑定
     */
    public void attachService(DeclaimService service) {
        declaimService = service;
        // Uses the same id and Notification object as updateNotification, so each re-post replaces
        // this foreground entry.
        service.startForeground(NOTIFICATION_ID, notification);
    }


    /**
     * The title is set at once; the thumbnail is set now only when there is no URL, and otherwise
     * when the load completes.
     */
    public void bindItem(VoiceListOuterClass.ListItem item) {
        remoteViews.setTextViewText(androidx.core.R.id.title, item.getTitle());
        loadThumbnail(item);
    }


    /**
     * 释放资源
     */
    public void reset() {
        // Without an attached service, nothing leaves the foreground and serviceStarted stays as
        // it is; stopForeground(true) also removes the notification.
        if (declaimService != null) {
            declaimService.stopForeground(true);
            serviceStarted = false;
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

}
