/*
 * Shows and keeps updating an Android progress notification for one pushed game download.
 * startShowDownloadNotification records the download info and posts the first notification. From
 * then on, download events from the app-wide EventBus whose task id matches it become progress,
 * paused or finished updates through updateDownloadNotification and buildNotification. Builders
 * are cached per notification id so each update edits the same builder, and the large icon is
 * fetched on a background thread and applied later to that cached builder. Cancelling clears the
 * tracked info, drops the builder, unregisters from PushGameNotifierManager and ends the event
 * subscription.
 */
package com.tencent.reading.game.jsdownload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.KbGameProgressEvent;
import com.tencent.reading.download.KbGameServiceInvalidEvent;
import com.tencent.reading.download.KbGameStateChangedEvent;
import com.tencent.reading.download.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.model.PushGameDownloadInfo;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.notify.NotificationChannelHelper;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.type.PushGameStats;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.share.content.ShareTextBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class PushGameNotifier {

    /**
     * The download this notifier serves. It is null until startShowDownloadNotification runs and
     * again after cancellation, and while it is null every bus event is ignored.
     */
    private PushGameDownloadInfo currentInfo;
    /**
     * Last percent computed from progress events, keyed by task id. buildNotification falls back
     * to it when it is called with a negative progress.
     */
    private ConcurrentHashMap<String, Integer> progressMap;
    /**
     * Builders keyed by the hash code of the game id, which is also the notification id, so later
     * updates reuse and modify the same builder.
     */
    private ConcurrentHashMap<Integer, NotificationCompat.Builder> notificationBuilders;
    /**
     * Bus subscription made in the constructor and disposed in onNotificationCancelled.
     */
    private Disposable downloadEventsDisposable;

    public PushGameNotifier() {
        notificationBuilders = new ConcurrentHashMap<>();
        progressMap = new ConcurrentHashMap<>();

        // Events arrive from construction on, but handleEvent drops them until
        // startShowDownloadNotification sets currentInfo.
        subscribeToDownloadEvents();
    }

    private void subscribeToDownloadEvents() {
        downloadEventsDisposable = EventBus.getInstance().toObservable(DownloadEvent.class).
                subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(DownloadEvent event) throws Exception {
                        handleEvent(event);
                    }

                    @SuppressWarnings("StatementWithEmptyBody")
                    public void handleEvent(DownloadEvent event) {
                        if (currentInfo == null) {
                            return;
                        }

                        if (event instanceof KbGameStateChangedEvent) {
                            KbGameStateChangedEvent event1 = (KbGameStateChangedEvent) event;
                            // The bus carries events for every download, so events for any other
                            // task are logged and ignored.
                            if (!TextUtils.equals(currentInfo.getId(), event1.taskId)) {
                                PushLogger.debug("PushDebug",
                                                 "subscribeToRadDownloadEvents state changed: gameName: " + currentInfo.gameName + " mCurrentGameInfo.getId(): " + currentInfo.getId() + " event1.taskId: " + event1.taskId);
                                return;
                            }

                            // Downloader state 4 becomes a full bar with notification state 2
                            // (download finished text). State 3 becomes notification state 1
                            // (paused text) and keeps the saved percent, because
                            // showDownloadNotification passes -1. Other states change nothing.
                            switch (event1.state) {
                                case 4:
                                    GameInfo gameInfo = PublicDownloader.getInstance().queryGameByUrl(event1.url).orElse(null);
                                    updateDownloadNotification(gameInfo, 100, 2);
                                    break;
                                case 3:
                                    GameInfo gameInfo2 = PublicDownloader.getInstance().queryGameByUrl(event1.url).orElse(null);
                                    showDownloadNotification(gameInfo2, 1);
                                    break;
                            }

                        } else if (event instanceof KbGameProgressEvent) {
                            KbGameProgressEvent event2 = (KbGameProgressEvent) event;

                            if (!TextUtils.equals(currentInfo.getId(), event2.taskId)) {
                                return;
                            }

                            // Percent from bytes, computed through float and truncated. For
                            // example 3,500,000 of 10,000,000 bytes gives 35, and a total of 0
                            // gives 0 instead of dividing by zero.
                            int progress = event2.totalLength != 0 ?
                                    (int) ((float) event2.receivedLength * 100 / event2.totalLength) : 0;

                            // Stored before the update so that a later pause event, which carries
                            // no percent, can show the same figure.
                            saveProgress(event2.taskId, progress);

                            GameInfo gameInfo = PublicDownloader.getInstance().queryGameByUrl(event2.url).orElse(null);
                            updateDownloadNotification(gameInfo, progress, 0);

                        } else if (event instanceof KbGameServiceInvalidEvent) {
                            // 服务不可用，不处理
                        }
                    }
                });
    }

    /**
     * Blank task ids are never stored, so they never get a saved percent.
     */
    private void saveProgress(String taskId, int progress) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        this.progressMap.put(taskId, progress);
    }

    /**
     * Reports the download statistic, makes downloadInfo the tracked download, then draws it with
     * the given progress and state. From this call on, the bus handler starts acting on matching
     * events.
     */
    public void startShowDownloadNotification(PushGameDownloadInfo downloadInfo, int progress, int state) {
        if (downloadInfo == null) {
            return;
        }
        PushLogger.debug("PushDebug", getClass().getSimpleName() + " startShowDownloadNotification: " + downloadInfo.gameName + " progress: " + progress + " state: " + state);
        PushGameStats.reportGameDownload(downloadInfo.pushGameInfo);
        currentInfo = downloadInfo;
        updateDownloadNotification(downloadInfo, progress, state);
    }

    /**
     * Passes -1 as progress so buildNotification keeps the last saved percent instead of
     * overwriting it.
     */
    private void showDownloadNotification(GameInfo gameInfo, int state) {
        if (gameInfo != null) {
            PushLogger.debug("PushDebug", getClass().getSimpleName() + " showDownloadNotification: " + gameInfo.gameName + " state: " + state);
        }
        updateDownloadNotification(gameInfo, -1, state);
    }

    private void updateDownloadNotification(GameInfo gameInfo, int progress, int state) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getId())) {
            return;
        }

        // Once a download is tracked, updates for any other id are dropped, so one notifier only
        // touches its own notification.
        if (currentInfo != null &&
                !TextUtils.equals(currentInfo.getId(), gameInfo.getId())) {
            return;
        }

        // The id string's hash is the notification id, so the same game always maps to the same
        // notification slot. Two ids with equal hashes would share one slot.
        int notificationId = gameInfo.getId().hashCode();
        NotificationCompat.Builder builder = null;
        if (notificationBuilders.containsKey(notificationId)) {
            builder = notificationBuilders.get(notificationId);
        }
        Context context = AppGlobals.getApplication();

        if (builder == null) {
            // The icon load starts only when the builder is first created. Its result is applied
            // later to whatever builder is cached under this id at that time.
            loadLargeIcon(notificationId, gameInfo.gameIcon);
            builder = buildNotification(null, context, state, progress, gameInfo);

            if (builder != null) {
                notificationBuilders.put(notificationId, builder);
            }
        } else {
            builder = buildNotification(builder, context, state, progress, gameInfo);
        }

        // A null builder means nothing can be shown, so the notification is cancelled and this
        // notifier torn down.
        if (builder == null) {
            cancelNotification(context, notificationId);
        } else {
            NotificationChannelHelper.assignChannel(PushAppFacade.getApplication(), builder);
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        }
    }

    public GameInfo getCurrentGameInfo() {
        return currentInfo;
    }

    public void cancelNotification(Context context, int notificationId) {
        onNotificationCancelled(notificationId);
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /**
     * Unregisters this notifier from the manager under the current id, clears the tracked download
     * and the cached builder, and disposes the bus subscription, after which no more events reach
     * it. Saved percentages are kept.
     */
    public void onNotificationCancelled(int notificationId) {
        PushLogger.debug("PushDebug", getClass().getSimpleName() + " onNotificationCancelled: notificationId: " + notificationId + " mCurrentGameInfo: " + StringFormatUtils.toStringOrNull(currentInfo));

        if (currentInfo != null) {
            PushGameNotifierManager.getInstance().removeNotifier(currentInfo.getId());
        }
        currentInfo = null;
        notificationBuilders.remove(notificationId);
        if (downloadEventsDisposable != null) {
            downloadEventsDisposable.dispose();
        }
    }

    /**
     * Fills the builder, or a new one when builder is null, with title, status text, progress bar
     * and intents. It returns null only when gameInfo is null.
     */
    private NotificationCompat.Builder buildNotification(NotificationCompat.Builder builder, Context context, int state, int progress, GameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }

        String contentTitle = gameInfo.gameName;
        String taskId = gameInfo.getId();

        // Progress rule: a non-negative argument wins, otherwise the saved percent is used,
        // otherwise 0. For example, progress -1 with 42 saved renders as 42%.
        Integer savedProgress = progressMap.get(taskId);
        savedProgress = savedProgress == null ? 0 : savedProgress;

        if (progress >= 0) {
            savedProgress = progress;
        }

        String contentText = "";
        // Any state other than 0 to 3 leaves the status text empty.
        switch (state) {
            case 0: {
                // 下载中
                contentText = "正在下载 " + savedProgress + "%";
                break;
            }
            case 1: {
                // 暂停
                contentText = "已暂停 " + savedProgress + "%";
                break;
            }
            case 2: {
                // 下载完成
                contentText = "下载完成";
                break;
            }
            case 3: {
                // 等待wifi
                contentText = "等待WiFi";
                break;
            }
        }

        if (builder == null) {
            builder = new NotificationCompat.Builder(context);
        }

        // A time-based request code keeps each PendingIntent distinct. seed + 1 below separates
        // the delete intent from the content intent.
        int seed = (int) System.currentTimeMillis();
        // Tapping opens the jump intent carried by the push, or an empty-action intent when the
        // push has none. Either one gets operation code 3 and the task id as extras.
        Intent intent = currentInfo != null && currentInfo.jumpIntent != null ? currentInfo.jumpIntent : new Intent("");
        // Without a tracked download the builder is returned with none of these fields set.
        if (currentInfo != null) {
            intent.putExtra("game_operation", 3);
            intent.putExtra("game_task_id", taskId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, seed, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Default sound, vibration and lights are enabled only when soundFlag is "0".
            if (currentInfo.soundFlag.equals("0")) {
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            }

            // Broadcast sent when the notification is cleared, carrying the same operation code
            // and task id as the tap intent.
            Intent intentDelete = new Intent("com.tencent.reading.action.game.notification");
            intentDelete.putExtra("game_operation", 3);
            intentDelete.putExtra("game_task_id", taskId);
            PendingIntent pendingIntentDelete = PendingIntent.getBroadcast(
                    context,
                    seed + 1,
                    intentDelete,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            // 适配渠道
            NotificationChannelHelper.assignChannel(PushAppFacade.getApplication(), builder);
            // The notification is ongoing only while downloading (state 0), so paused, finished or
            // waiting notifications can be dismissed. setOnlyAlertOnce keeps repeated updates
            // silent after the first posting.
            builder.setSmallIcon(R.mipmap.a)
                    .setOngoing(state == 0)
                    .setProgress(100, savedProgress, false)
                    .setContentTitle(contentTitle)
                    .setOnlyAlertOnce(true)
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(pendingIntentDelete)
                    .setAutoCancel(true);
        }
        return builder;
    }

    /**
     * Loads the icon on a named background thread and applies it on the main thread by re-posting
     * the cached builder. Load errors are swallowed, and the notification then has no large icon.
     */
    private void loadLargeIcon(final int notificationId, final String icon) {
        Observable.fromCallable(new Callable<Optional<Bitmap>>() {
            @Override
            public Optional<Bitmap> call() throws Exception {
                Bitmap bitmap = ShareTextBuilder.getImageBitmap(icon, R.mipmap.a, Integer.MAX_VALUE);
                return Optional.of(bitmap);
            }
        })
                .subscribeOn(RxSchedulers.namedThread("pushgame-notify-load-icon"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<Bitmap>>() {
                    @Override
                    public void accept(Optional<Bitmap> result) throws Exception {
                        onIconLoaded(result);
                    }

                    public void onIconLoaded(Optional<Bitmap> result) {
                        Bitmap bitmap = result.orElse(null);
                        if (bitmap == null) {
                            return;
                        }

                        if (bitmap.isRecycled()) {
                            return;
                        }

                        // If the notification was cancelled meanwhile, its builder is gone and the
                        // icon is dropped.
                        if (notificationBuilders.containsKey(notificationId)) {
                            NotificationCompat.Builder builder = notificationBuilders.get(notificationId);
                            if (builder == null) {
                                return;
                            }
                            // A mutable copy is attached rather than the loaded bitmap itself.
                            builder.setLargeIcon(bitmap.copy(bitmap.getConfig(), true));
                            NotificationManagerCompat.from(AppGlobals.getApplication()).notify(notificationId, builder.build());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable e) {
                        // do nothing
                    }
                });
    }

}
