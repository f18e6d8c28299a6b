/*
 * Shows and updates one game's download progress notification and keeps it in step with download
 * events from the app's EventBus. updateNotification is the single path to the status bar: it
 * ignores games other than the current one, keys the notification by the game id's hash, reuses a
 * cached builder or creates one (starting an asynchronous large-icon load) and then posts it.
 * Progress comes either as an explicit value or, when -1 is passed, from a per-game cache that
 * progress events fill. startShowDownloadNotification sets the current game and resubscribes if
 * needed, while cancelling clears the state, disposes the subscription and removes the notifier
 * from PushNotifierRegistry.
 */
package com.tencent.reading.game.download;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.filedownload.GameDownloadProgressEvent;
import com.tencent.reading.download.filedownload.GameDownloadStateEvent;
import com.tencent.reading.download.filedownload.GameServiceInvalidEvent;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.model.PushGameDownloadInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.type.PushGameReporter;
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

/**
 * 展示通知栏
 */
public class PushGameNotifier {
    /**
     * Game this notifier follows. While it is null, bus events are dropped and buildNotification
     * returns its builder without content or actions. Set by startShowDownloadNotification and
     * cleared by onNotificationCancelled.
     */
    public PushGameDownloadInfo currentDownloadInfo;
    /**
     * Builders keyed by notification id (the game id's hashCode), reused across updates so a large
     * icon set later stays on them; the icon callback reads this map on the main thread.
     */
    public ConcurrentHashMap<Integer, NotificationCompat.Builder> notificationBuilders = new ConcurrentHashMap<>();
    /**
     * Last progress percent per game id, filled from progress events and read when an update
     * passes a negative progress.
     */
    private ConcurrentHashMap<String, Integer> progressByGameId = new ConcurrentHashMap<>();
    /**
     * Null after cancellation, which is how startShowDownloadNotification knows to subscribe
     * again.
     */
    private Disposable downloadEventDisposable;

    public PushGameNotifier() {
        // Subscribing at construction means a notifier from getOrCreate hears events at once,
        // though they are dropped until a current game is set.
        subscribeToDownloadEvents();
    }

    private NotificationCompat.Builder buildNotification(final NotificationCompat.Builder builder,
                                                         final Context ctx,
                                                         final int notificationState,
                                                         final int progress,
                                                         final GameInfo info) {
        // Returns null for a null game, and updateNotification treats a null result as a cue to
        // cancel the notification.
        if (info == null) {
            return null;
        }
        String id = info.getId();
        String contentText = "";
        String title = info.gameName;

        // An explicit progress of 0 or more wins over the cached value; with 40 cached, progress
        // -1 gives 40 and progress 70 gives 70.
        Integer integer = progressByGameId.get(id);
        int ratio = integer == null ? 0 : integer;
        if (progress >= 0) {
            ratio = progress;
        }

        // 根据状态设置 contentText
        switch (notificationState) {
            case 0: // 正在下载
                contentText = "正在下载 " + ratio + "%";
                break;
            case 1: // 暂停（已暂停）
                contentText = "已暂停 " + ratio + "%";
                break;
            case 2: // 下载完成
                contentText = "下载完成";
                break;
            case 3: // 等待WiFi
                contentText = "等待WiFi";
                break;
            // Any other state leaves the text empty while the bar still shows ratio.
            default:
                break;
        }


        NotificationCompat.Builder notificationBuilder =
                null == builder ? new NotificationCompat.Builder(ctx) : builder;

        // The millisecond clock cut to int becomes the request code, and the delete intent uses
        // reqId + 1 so the two PendingIntents get different codes.
        int reqId = (int) System.currentTimeMillis();
        if (currentDownloadInfo == null) {
            return notificationBuilder;
        }
        Intent jumpIntent = currentDownloadInfo.jumpIntent;
        if (jumpIntent == null) {
            // Without a jump intent, a blank-action Intent is used so that the content intent can
            // still be built.
            jumpIntent = new Intent("");
        }

        // The tap and delete intents carry the same operation code and game id, so their handlers
        // can tell which task's notification was used.
        jumpIntent.putExtra("game_operation", 3);
        jumpIntent.putExtra("game_task_id", id);
        PendingIntent p2 = PendingIntent.getActivity(ctx, reqId, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Defaults are set only when the current info's soundFlag is "0"; otherwise the builder's
        // defaults are left unchanged.
        if (currentDownloadInfo.soundFlag.equals("0")) {
            notificationBuilder.setDefaults(-1);
        }

        Intent delIntent = new Intent("com.tencent.reading.action.game.notification");
        delIntent.putExtra("game_operation", 3);
        delIntent.putExtra("game_task_id", id);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(ctx, reqId + 1, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        AppManifest.getInstance().queryService(IPushService.class).setupChannel(AppGlobals.getApplication(), notificationBuilder);
        // Ongoing only while downloading (state 0), so other states can be swiped away, which
        // fires the delete intent; setOnlyAlertOnce keeps repeated progress posts from alerting
        // again.
        return notificationBuilder
                .setSmallIcon(R.drawable.icon)
                .setOngoing(notificationState == 0)
                .setProgress(100, ratio, false)
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
                .setContentText(contentText)
                .setContentIntent(p2)
                .setDeleteIntent(deletePendingIntent)
                .setAutoCancel(true);
    }

    private void subscribeToDownloadEvents() {
        downloadEventDisposable = EventBus.getInstance().toObservable(DownloadEvent.class).subscribe(new Consumer<DownloadEvent>() {
            @Override
            public void accept(DownloadEvent event) throws Exception {

                // Events that arrive before a current game is set, or after cancellation clears
                // it, are dropped.
                if (currentDownloadInfo == null) {
                    return;
                }

                if (event instanceof GameDownloadStateEvent) {
                    GameDownloadStateEvent event1 = (GameDownloadStateEvent) event;
                    // Only events whose savePath equals the current game's id are handled; others
                    // are logged and skipped.
                    if (!TextUtils.equals(currentDownloadInfo.getId(), event1.savePath)) {
                        LogUploader.logInfo("PushDebug",
                                "subscribeToRadDownloadEvents state changed: gameName: " + currentDownloadInfo.gameName + " mCurrentGameInfo.getId(): " + currentDownloadInfo.getId() + " event1.taskId: " + event1.taskId);
                        return;
                    }
                    // Download state 3 shows notification state 1 with the cached percent, and 4
                    // shows state 2 at 100; any other state changes nothing.
                    switch (event1.state) {
                        case 3:
                            Optional<GameInfo> gi = PublicDownloader.getInstance().findGameInfo(event1.url);
                            showDownloadNotification(gi.orElse(null), 1);
                            break;
                        case 4:
                            Optional<GameInfo> gi2 = PublicDownloader.getInstance().findGameInfo(event1.url);
                            updateNotification(gi2.orElse(null), 100, 2);
                            break;
                    }
                } else if (event instanceof GameDownloadProgressEvent) {
                    GameDownloadProgressEvent event1 = (GameDownloadProgressEvent) event;
                    if (!TextUtils.equals(currentDownloadInfo.getId(), event1.savePath)) {
                        return;
                    }
                    // The percent is cached before the update so a later show with progress -1
                    // reuses it; a zero total gives 0, and 300 of 1200 gives 25.
                    int percent = event1.totalLength != 0 ? (int) (event1.receivedLength * 100f / event1.totalLength) : 0;
                    setProgress2(event1.savePath, percent);
                    Optional<GameInfo> gi = PublicDownloader.getInstance().findGameInfo(event1.url);
                    updateNotification(gi.orElse(null), percent, 0);
                } else if (event instanceof GameServiceInvalidEvent) {
                    // ignore
                }

            }
        });
    }

    private void loadLargeIcon(final int notificationId, final String iconUrl) {
        // Fetches the bitmap on a named pool thread and applies it on the main thread; failures
        // are swallowed, so the notification simply has no large icon.
        Observable.fromCallable(new Callable<Optional<Bitmap>>() {
            @Override
            public Optional<Bitmap> call() throws Exception {
                return Optional.of(ShareTextBuilder.getImageBitmap(iconUrl,
                        R.drawable.icon, 2147483647L));
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("pushgame-notify-load-icon"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<Bitmap>>() {
                    @Override
                    public void accept(Optional<Bitmap> optional) throws Exception {
                        Bitmap bitmap = optional.orElse(null);
                        // Skips a missing or recycled bitmap, and any notification cancelled in
                        // the meantime, since cancelling removes its builder from the map.
                        if (bitmap == null || bitmap.isRecycled() || !notificationBuilders
                                .containsKey(notificationId)) {
                            return;
                        }
                        NotificationCompat.Builder builder = notificationBuilders.get(notificationId);
                        if (builder != null) {
                            // A mutable copy goes to the builder instead of the fetched bitmap
                            // itself, and the same id is posted again so the icon appears on the
                            // existing notification.
                            builder.setLargeIcon(bitmap.copy(bitmap.getConfig(), true));
                            NotificationManagerCompat.from(AppGlobals.getApplication())
                                    .notify(notificationId, builder.build());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ignore
                    }
                });
    }

    /**
     * Clears this notifier's state and its registry entry. A later getOrCreate for the game builds
     * a fresh notifier, and this one stops receiving events until it is started again.
     */
    public void onNotificationCancelled(int notificationId) {
        String className = getClass().getSimpleName();
        LogUploader.logInfo("PushDebug", className
                + " onNotificationCancelled: notificationId: " + notificationId
                + " mCurrentGameInfo: " + StringFormatUtils.toStringOrNull(currentDownloadInfo));
        // The registry entry is removed before currentDownloadInfo is cleared, because the id
        // comes from it.
        if (currentDownloadInfo != null) {
            PushNotifierRegistry.getInstance().remove(currentDownloadInfo.getId());
        }
        currentDownloadInfo = null;
        if (downloadEventDisposable != null) {
            downloadEventDisposable.dispose();
            downloadEventDisposable = null;
        }
        notificationBuilders.remove(notificationId);
    }

    /**
     * The notifier's state is cleared first, then the system notification is removed.
     */
    public void cancelNotification(Context ctx, int notificationId) {
        onNotificationCancelled(notificationId);
        NotificationManagerCompat.from(ctx).cancel(notificationId);
    }

    /**
     * Passes progress -1 so the percent cached from progress events is shown.
     */
    public void showDownloadNotification(GameInfo gameInfo, final int notificationState) {
        if (gameInfo != null) {
            LogUploader.logInfo("PushDebug", getClass().getSimpleName()
                    + " showDownloadNotification: " + gameInfo.gameName + " state: " + notificationState);
        }
        updateNotification(gameInfo, -1, notificationState);
    }

    public void updateNotification(GameInfo gameInfo, int progress, int notificationState) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getId())) {
            return;
        }
        // A notifier tied to one game refuses updates for any other; with no current game, any id
        // passes.
        if (currentDownloadInfo != null
                && !TextUtils.equals(currentDownloadInfo.getId(), gameInfo.getId())) {
            return;
        }

        // The same game id always maps to the same notification id, so updates replace the one
        // notification instead of adding new ones.
        int notificationId = gameInfo.getId().hashCode();
        NotificationCompat.Builder builder = notificationBuilders.containsKey(notificationId)
                ? notificationBuilders.get(notificationId)
                : null;
        Application ctx = AppGlobals.getApplication();
        NotificationCompat.Builder newBuilder;
        if (builder == null) {
            // The icon is fetched only when the builder is first created, so later updates for the
            // same id don't fetch it again.
            loadLargeIcon(notificationId, gameInfo.gameIcon);
            newBuilder = buildNotification(null, ctx, notificationState, progress, gameInfo);
            if (newBuilder != null) {
                notificationBuilders.put(notificationId, newBuilder);
            }
        } else {
            newBuilder = buildNotification(builder, ctx, notificationState, progress, gameInfo);
        }
        if (null == newBuilder) {
            // A null builder cancels the notification, which also clears this notifier's state and
            // registry entry.
            cancelNotification(ctx, notificationId);
        } else {
            AppManifest.getInstance().queryService(IPushService.class).setupChannel(AppGlobals.getApplication(), newBuilder);
            NotificationManagerCompat.from(ctx).notify(notificationId, newBuilder.build());
        }


    }

    /**
     * Reports start on every call, then makes this info the current game and resubscribes if a
     * cancel disposed the subscription, before posting the update.
     */
    public void startShowDownloadNotification(PushGameDownloadInfo info, int progress, int state) {
        if (info == null) {
            return;
        }
        LogUploader.logInfo("PushDebug", getClass().getSimpleName()
                + " startShowDownloadNotification: " + info.gameName
                + " progress: " + progress + " state: " + state);

        PushGameReporter.reportStart(info.pushGameInfo);

        currentDownloadInfo = info;
        if (downloadEventDisposable == null) {
            subscribeToDownloadEvents();
        }
        updateNotification(info, progress, state);
    }

    /**
     * Empty ids are ignored; the value is stored as given, with no range check.
     */
    public void setProgress2(String gameId, int progress2) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        progressByGameId.put(gameId, progress2);
    }
}
