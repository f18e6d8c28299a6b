/*
 * Shows one ongoing custom notification for the declaim player and keeps it in sync with playback.
 * Its play, next and close buttons and a tap on the notification each send an app-wide broadcast,
 * which receivers registered here forward to the DeclaimManager. The constructor builds the
 * RemoteViews, registers the receivers, creates the channel and builds the Notification once;
 * later updates change the same RemoteViews and post the same Notification again. Item change,
 * init finish and refresh events from the EventBus show, update or stop it. The first show starts
 * DeclaimService, setDeclaimService puts it in the foreground under id 10072, and later shows
 * notify under that id.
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
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kkcontext.declaim.DeclaimInitFinishEvent;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.DeclaimService;
import com.tencent.thinker.bizmodule.declaim.event.DeclaimRefreshEvent;
import com.tencent.thinker.bizmodule.declaim.event.player.ItemChangeEvent;
import com.tencent.thinker.bizmodule.declaim.tracking.DeclaimReporter;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.ImageRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import trpc.tkdkb.voice_list.VoiceListOuterClass;

public class DeclaimNotification {

    /**
     * Application context, used for the receivers, PendingIntents, the service start and image
     * loading.
     */
    private Context context = ContextHolder.getAppContext();

    /**
     * Thumbnail corner radius: 2dp converted to pixels once, when the class loads.
     */
    public static final float ROUND_RADIUS = MobileUtil.dp2px(2);

    /**
     * The single content view of the notification; every update writes into it and then posts the
     * notification again.
     */
    private RemoteViews remoteViews;

    private NotificationManager notificationManager;

    /**
     * Built once in the constructor around remoteViews, then passed both to startForeground and to
     * notify.
     */
    private Notification notification;

    public int iconSize = (int) context.getResources().getDimension(MainBaseResources
            .DimenIds.dp48);

    private DeclaimManager declaimManager;

    private DeclaimService declaimService;

    /**
     * The thumbnail load now running; it is disposed before a new load starts and when the
     * notification is stopped.
     */
    private Disposable imageDisposable;

    /**
     * Chooses between starting the service and calling notify in showNotification;
     * stopNotification clears it only when a service is known.
     */
    private boolean isServiceStarted;

    /**
     * remoteViews must exist before buildNotification, which hands it to the builder as the custom
     * content view.
     */
    public DeclaimNotification() {
        initRemoteViews();
        registerReceivers();
        notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; this id matches the one the builder
        // uses, and IMPORTANCE_MIN keeps the player notification quiet.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("declaim_notification_channel_id",
                    "declaim_channel_name",
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription("declaim_channel_description");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        notification = buildNotification();
    }

    /**
     * Event subscriptions start only here, so events published before this call are not seen; the
     * receivers also call declaimManager, so this must run before any button is tapped.
     */
    public void setDeclaimManager(DeclaimManager declaimManager) {
        this.declaimManager = declaimManager;
        subscribeEvents();
    }

    /**
     * Each receiver listens for one action string that initRemoteViews or buildNotification put
     * into a PendingIntent.
     */
    private void registerReceivers() {
        registerReceiver("com.tencent.reading.declaim.PLAY_CLICK", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                declaimManager.togglePlayPause();
            }
        });
        registerReceiver("com.tencent.reading.declaim.NEXT_CLICK", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Next loads the latest item and then reports the click.
                declaimManager.loadLatest();
                DeclaimReporter.reportNextClick();
            }
        });
        registerReceiver("com.tencent.reading.declaim.CLOSE_CLICK", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Close releases the manager; the notification itself is removed when the refresh
                // event reaches stopNotification.
                declaimManager.release();
                DeclaimReporter.reportPrevClick();
            }
        });
        registerReceiver("com.tencent.reading.declaim.OPEN_DTL", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                declaimManager.openDetailPage();
            }
        });
    }

    private void registerReceiver(String action, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(action);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Three EventBus subscriptions that update the shared remoteViews and post the notification
     * again.
     */
    private void subscribeEvents() {
        EventBus.getInstance().toObservable(ItemChangeEvent.class).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object event) {
                handleItemChange((ItemChangeEvent) event);
            }

            public void handleItemChange(ItemChangeEvent event) {
                super.onNext(event);
                // With autoPlay the new item's title and thumbnail are set and the button shows
                // the pause icon; otherwise only the icon changes, to play.
                if (event.autoPlay) {
                    updateItem(event.declaimItem.declaimItem);
                    remoteViews.setImageViewResource(MainBaseResources.Id2.play, MainBaseResources
                            .DrawableRes.pause_icon_black);
                } else {
                    remoteViews.setImageViewResource(MainBaseResources.Id2.play, MainBaseResources
                            .DrawableRes.play_icon_black);
                }
                // Posted again in both cases so the icon change becomes visible.
                showNotification();
            }

        });

        EventBus.getInstance().toObservable(DeclaimInitFinishEvent.class).subscribe(new
                        BaseObserver() {
                            @Override
                            public void onNext(Object event) {
                                handleInitFinish((DeclaimInitFinishEvent) event);
                            }

                            public void handleInitFinish(DeclaimInitFinishEvent event) {
                                super.onNext(event);
                                // A failed init shows nothing.
                                if (event.succeed) {
                                    showNotification();
                                }
                            }

                        });

        EventBus.getInstance().toObservable(DeclaimRefreshEvent.class).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object event) {
                handleRefresh((DeclaimRefreshEvent) event);
            }

            public void handleRefresh(DeclaimRefreshEvent refreshEvent) {
                super.onNext(refreshEvent);
                stopNotification();
            }

        });
    }

    /**
     * Each button gets a broadcast PendingIntent for its own action; the actions differ, so
     * request code 0 is shared without conflict, and FLAG_CANCEL_CURRENT replaces any earlier
     * intent for the same action.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(context.getPackageName(), MainBaseResources.Layout2.view_declaim_notification_bar);

        Intent playIntent = new Intent("com.tencent.reading.declaim.PLAY_CLICK");
        PendingIntent playIntentBroadCast = PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(MainBaseResources.Id2.play, playIntentBroadCast);

        Intent nextIntent = new Intent("com.tencent.reading.declaim.NEXT_CLICK");
        PendingIntent nextIntentBroadCast = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(MainBaseResources.Id2.next, nextIntentBroadCast);

        Intent closeIntent = new Intent("com.tencent.reading.declaim.CLOSE_CLICK");
        PendingIntent closeIntentBroadCast = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(MainBaseResources.Id2.close, closeIntentBroadCast);
    }

    /**
     * Ongoing and not auto-cancelled, so the user cannot swipe it away; tapping it broadcasts
     * OPEN_DTL, which opens the detail page.
     */
    private Notification buildNotification() {
        Intent dtlIntent = new Intent("com.tencent.reading.declaim.OPEN_DTL");
        PendingIntent dtlIntentBroadCast = PendingIntent.getBroadcast(context, 0, dtlIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        return new NotificationCompat.Builder(context, "declaim_notification_channel_id")
                .setSmallIcon(MainBaseResources.Mipmap.icon)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(dtlIntentBroadCast)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_TRANSPORT)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setCustomContentView(remoteViews)
                .build();
    }

    // The first call starts the service, which then posts the notification as foreground
    private void showNotification() {
        // For example, a successful init finish starts the service, and the next item change calls
        // notify(10072) to update what startForeground posted.
        if (!isServiceStarted) {
            isServiceStarted = true;
            context.startService(new Intent(context, DeclaimService.class));
        } else if (notificationManager != null) {
            notificationManager.notify(10072, notification);
        }
    }

    /**
     * Uses the same id 10072 as notify, so later notify calls replace this foreground notification
     * instead of adding a second one.
     */
    public void setDeclaimService(DeclaimService declaimService) {
        this.declaimService = declaimService;
        declaimService.startForeground(10072, notification);
    }

    /**
     * stopForeground(true) also removes the notification; clearing the flag makes the next show
     * start the service again.
     */
    private void stopNotification() {
        if (declaimService != null) {
            declaimService.stopForeground(true);
            isServiceStarted = false;
        }
        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }
    }

    /**
     * The title is set at once; the thumbnail arrives later, through loadThumbnail.
     */
    private void updateItem(VoiceListOuterClass.ListItem item) {
        remoteViews.setTextViewText(MainBaseResources.Id2.title, item.getTitle());
        loadThumbnail(item);
    }

    private void loadThumbnail(VoiceListOuterClass.ListItem item) {
        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }
        // Only the first thumbnail is used; a null or empty list leaves imgUrl empty.
        List<String> thumbnails = item.getThumbnailsQqnewsList();
        String imgUrl = "";
        if (thumbnails != null && thumbnails.size() > 0) {
            imgUrl = thumbnails.get(0);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // The previous item's load is disposed above, so stopNotification cancels the only
            // load. Results arrive on the main thread, and success and failure both repost.
            imageDisposable = ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(context)
                    .reset()
                    .setUrl(imgUrl)
                    .setErrorResource(MainBaseResources.DrawableRes.declaim_icon_square)
                    .setRadius(ROUND_RADIUS))
                    .asBitmapObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleBitmap((Bitmap) o);
                        }

                        public void handleBitmap(Bitmap bitmap) throws Exception {
                            remoteViews.setImageViewBitmap(MainBaseResources.Id2.icon, bitmap);
                            showNotification();
                        }

                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            remoteViews.setImageViewResource(MainBaseResources.Id2.icon, MainBaseResources
                                    .DrawableRes.declaim_icon_square);
                            showNotification();
                        }

                    });
        } else {
            // No URL: the placeholder is set without posting; the item change handler posts right
            // after updateItem returns.
            remoteViews.setImageViewResource(MainBaseResources.Id2.icon, MainBaseResources
                    .DrawableRes.declaim_icon_square);
        }
    }

}
