/*
 * Mirrors APK download tasks as system notifications. A singleton subscribes to download events on
 * the app event bus and turns state and progress events into calls to postNotification. That
 * method runs on the UI thread, looks up a cached builder by an id taken from the task id's hash,
 * creates or refreshes it through buildNotification, and posts it. The progress map and the
 * builder map are shared by the event callback, the UI-thread runnable and the icon loader. A
 * large icon is fetched in the background only when a builder is first created, and is applied
 * later if that builder is still cached.
 */
package com.tencent.reading.module.rad.download.notification;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.share.content.ShareTextBuilder;
import com.tencent.reading.module.rad.download.manager.RadApkDownloader;
import com.tencent.reading.module.rad.download.task2.RadDownloadEvent;
import com.tencent.reading.module.rad.download.task2.DownloadStateEvent;
import com.tencent.reading.module.rad.download.task2.DownloadProgressEvent;
import com.tencent.reading.module.rad.download.task2.DownloadServiceInvalidEvent;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadNotificationManager {

    /**
     * Holds the last percentage recorded per key by recordProgress. buildNotification reads it by
     * task id when a caller passes a negative progress, and falls back to 0 when nothing is
     * stored.
     */
    private ConcurrentHashMap<String, Integer> progressByTaskId = new ConcurrentHashMap<>();

    /**
     * Cached builders keyed by notification id, which is the task id's hashCode.
     * cancelNotification removes the entry, so an entry exists only until its notification is
     * cancelled.
     */
    public ConcurrentHashMap<Integer, NotificationCompat.Builder> notifications = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance, and with it the event subscription made in the constructor, is
     * created lazily on the first getInstance call.
     */
    private static final class SingletonHolder {
        public static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();
    }

    public static DownloadNotificationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 展示创建后的通知
     */
    public void showNotification(DownloadInfo taskInfo, int state) {
        // Passing -1 makes buildNotification use the progress stored by recordProgress for this
        // task.
        postNotification(taskInfo, -1, state);
    }

    /**
     * 执行通知操作
     * @param progress 传入-1时使用已记录的下载进度
     */
    public void postNotification(final DownloadInfo taskInfo, final int progress, final int action) {
        // Everything, including the null check, runs later on the UI thread, so this method
        // returns before the notification is posted.
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (taskInfo == null || TextUtils.isEmpty(taskInfo.getId())) {
                    return;
                }
                // Two task ids with equal hash codes would share one notification slot and one
                // cached builder.
                int notificationId = taskInfo.getId().hashCode();
                NotificationCompat.Builder builder = notifications.containsKey(notificationId) ? notifications.get(notificationId) : null;
                Application app = AppGlobals.getApplication();
                // Any value other than 1 removes the notification and its cached builder instead
                // of showing it.
                if (taskInfo.isShowNotification != 1) {
                    cancelNotification(app, notificationId);
                    return;
                }
                // Only a new builder triggers the icon download. The icon result is delivered on
                // the main thread after this runnable ends, so the loader's lookup finds the
                // builder stored below.
                if (builder == null) {
                    loadLargeIcon(notificationId, taskInfo.iconUrl);
                    builder = buildNotification(null, app, action, progress,
                            taskInfo);
                    if (builder != null) {
                        notifications.put(notificationId, builder);
                    }
                } else {
                    // The cached builder is updated in place, so its return value is not needed.
                    buildNotification(builder, app, action,
                            progress, taskInfo);
                }

                if (builder == null) {
                    cancelNotification(app, notificationId);
                    return;
                }
                NotificationManagerCompat manager = NotificationManagerCompat.from(app);
                // Notifying again with the same id replaces the shown notification rather than
                // adding a second one.
                manager.notify(notificationId, builder.build());
            }
        });
    }

    /**
     * Subscribing here means events are only handled once getInstance has been called for the
     * first time.
     */
    private DownloadNotificationManager() {
        subscribeToDownloadEvents();
    }

    /**
     * 订阅下载事件
     */
    private void subscribeToDownloadEvents() {
        // The subscription is never disposed, so it lasts as long as the singleton.
        // postNotification moves to the UI thread itself, whatever thread the bus emits on.
        EventBus
                .getInstance()
                .toObservable(RadDownloadEvent.class)
                .subscribe(new Consumer<RadDownloadEvent>() {
                    @Override
                    public void accept(RadDownloadEvent event) {
                        if (event instanceof DownloadStateEvent) {
                            DownloadStateEvent statusEvent = (DownloadStateEvent) event;
                            // State 4 is shown as a finished download (action 2, progress 100),
                            // and state 3 as paused (action 1, stored progress). Other states
                            // leave the notification as it is.
                            switch (statusEvent.state) {
                                case 4:
                                    getInstance().postNotification(RadApkDownloader
                                                    .getInstance()
                                                    .findTaskById(statusEvent.url).orElse(null),
                                            100,
                                            2);
                                    break;
                                case 3:
                                    showNotification(RadApkDownloader
                                            .getInstance()
                                            .findTaskById(statusEvent.url).orElse(null),
                                            1);
                            }
                        } else if (event instanceof DownloadProgressEvent) {
                            DownloadProgressEvent progressEvent = (DownloadProgressEvent) event;
                            // The percentage is truncated: 512 of 2048 bytes gives 25, and 2047 of
                            // 2048 gives 99. A zero total leaves it at 0 rather than dividing by
                            // zero.
                            int progress = 0;
                            if (progressEvent.totalLength != 0) {
                                float progressFloat = (float) progressEvent.receivedLength * 100f / (float) progressEvent.totalLength;
                                progress = (int) progressFloat;
                            }
                            // Progress is stored under the save path, while the task is looked up
                            // by url and posted with action 0, which is downloading.
                            recordProgress(progressEvent.savePath, progress);
                            postNotification(RadApkDownloader
                                    .getInstance()
                                    .findTaskById(progressEvent.url).orElse(null), progress, 0);
                        } else if (event instanceof DownloadServiceInvalidEvent) {
                        }
                    }
                });
    }

    /**
     * 暂时存储下载进度
     */
    public void recordProgress(String taskId, int progress) {
        // Null or empty keys are ignored. A later value for the same key overwrites the earlier
        // one.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        progressByTaskId.put(taskId, progress);
    }

    /**
     * 通过下载状态，操作按钮和进度条来拼出本地显示消息
     */
    public NotificationCompat.Builder buildNotification(NotificationCompat.Builder existed, Context context, int downloadState, int currentProgress, DownloadInfo taskInfo) {
        // Returns null only for a null task. Otherwise it fills the given builder, or a new one,
        // and returns it.
        if (taskInfo == null) {
            return null;
        }

        if (existed == null) {
            existed = new NotificationCompat.Builder(context);
        }

        String patchId = "";
        String title = taskInfo.appName;
        String text = "";
        patchId = taskInfo.getId();
        int operation = -1;
        // A missing entry counts as 0, so a paused notification with nothing recorded shows 0%.
        Integer progress = progressByTaskId.get(patchId);
        if (progress == null) {
            progress = 0;
        }
        // For example, -1 with 40 stored shows 40%, while an explicit 100 shows 100% whatever is
        // stored.
        int p = currentProgress < 0 ? progress : currentProgress;
        // States 0 to 3 map to operations 0, 1, 2 and 4 carried by the tap intent. Any other state
        // leaves the text empty and the operation at -1.
        if (downloadState == 0) {
            text = "正在下载 " + p + "%";
            operation = 0;
        } else if (downloadState == 1) {
            text = "已暂停 "  + p + "%";
            operation = 1;
        } else if (downloadState == 2) {
            text = "下载完成，点击安装";
            operation = 2;
        } else if (downloadState == 3) {
            operation = 4;
            text = "等待WiFi";
        }

        NotificationCompat.Builder notificationBuilder = existed;

        // Request codes taken from the clock keep successive PendingIntents distinct. The delete
        // intent uses the next value so the two intents of one call never share a code.
        int requestCode = ((int) System.currentTimeMillis());
        PendingIntent contentIntent = createPendingIntent(context, requestCode, operation, patchId);
        Intent intent = new Intent("com.tencent.reading.action.rad.notification");
        // Operation 3 is delivered when the user dismisses the notification.
        intent.putExtra("operation", 3);
        intent.putExtra("rad_task_id", patchId);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, requestCode + 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Only downloadState 0 makes the notification ongoing, so it cannot be swiped away while
        // downloading.
        notificationBuilder
                .setSmallIcon(2131689472)
                .setOngoing(downloadState == 0)
                .setProgress(100, p, false)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent);
        return notificationBuilder;
    }

    /**
     * 创建Intent
     */
    private PendingIntent createPendingIntent(Context context, int requestCode, int notificationAction,
                                              String taskId) {
        PendingIntent contentIntent;
        Intent intent = new Intent("com.tencent.reading.action.rad.notification");
        intent.putExtra("operation", notificationAction);
        intent.putExtra("rad_task_id", taskId);
        // Operation 4 (waiting for WiFi) opens RadNotificationActivity. Every other operation is
        // sent as a broadcast with the same action string.
        if (notificationAction == 4) {
            intent.setClass(context, RadNotificationActivity.class);
            contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return contentIntent;
    }

    /**
     * Forgets only the cached builder; a notification already shown stays until it is cancelled.
     */
    public void removeNotification(int notificationId) {
        notifications.remove(notificationId);
    }

    /**
     * 删除Notification
     */
    public void cancelNotification(Context context, int notificationId) {
        // Dropping the builder first means a later postNotification starts a fresh builder and
        // loads the icon again.
        removeNotification(notificationId);
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        nm.cancel(notificationId);
    }

    /**
     * 加载并设置大图标
     */
    public void loadLargeIcon(final int notificationId, final String iconUrl) {
            // Loads the bitmap on a named background scheduler and applies it on the main thread.
            // Errors are swallowed, which leaves the notification without a large icon.
            Observable
                    .fromCallable(new Callable<Optional<Bitmap>>() {
                        @Override
                        public Optional<Bitmap> call() throws Exception {
                            return Optional.of(ShareTextBuilder.getImageBitmap(iconUrl, 2131689472, 2147483647L));
                        }
                    })
                    .subscribeOn(ThreadPoolSchedulers.namedScheduler("rad-notify-load-icon"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Optional<Bitmap>>() {
                        @Override
                        public void accept(Optional<Bitmap> bitmapOptional) {
                            Bitmap bitmap = bitmapOptional.orElse(null);
                            if (bitmap == null || bitmap.isRecycled()) {
                                return;
                            }

                            // The notification may have been cancelled while the icon was loading;
                            // in that case nothing is posted.
                            if (!notifications.containsKey(notificationId)) {
                                return;
                            }

                            NotificationCompat.Builder builder = notifications.get(notificationId);
                            if (builder == null) {
                                return;
                            }
                            // The builder gets a mutable copy rather than the loaded bitmap
                            // itself.
                            builder.setLargeIcon(bitmap.copy(bitmap.getConfig(), true));

                            NotificationManagerCompat.from(AppGlobals.getApplication())
                                    .notify(notificationId, builder.build());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
    }
}
