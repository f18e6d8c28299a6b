/*
 * Turns download events from the app's event bus into Android status-bar notifications, one per
 * download task, keyed by the hash of the task id. The constructor subscribes to the bus, so
 * notifications start as soon as the singleton is first fetched. Progress and state events go
 * through showNotification, which hops to the UI thread, then creates or reuses a cached builder
 * and posts it. The builder cache is shared with an asynchronous large-icon loader, which only
 * updates a notification whose builder is still cached. Cancelling a notification also drops its
 * builder, so the next event rebuilds it from scratch.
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

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.rad.download.task.ApkDownloader;
import com.tencent.reading.module.rad.download.task2.DownloadProgressEvent;
import com.tencent.reading.module.rad.download.task2.DownloadServiceInvalidEvent;
import com.tencent.reading.module.rad.download.task2.DownloadStateEvent;
import com.tencent.reading.module.rad.download.task2.RadDownloadEvent;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.share.content.ShareTextBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadNotifier {
    /**
     * Cached builders keyed by the task id's hashCode, which is also the notification id;
     * concurrent maps because the UI thread and the icon callback both read them.
     */
    private ConcurrentHashMap<Integer, NotificationCompat.Builder> builders = new ConcurrentHashMap<>();
    /**
     * Last progress percent per string key, used by buildNotification when a caller passes a
     * negative progress.
     */
    private ConcurrentHashMap<String, Integer> progressMap = new ConcurrentHashMap<>();

    // Holds the lazily created singleton
    private static final class SingletonHolder {
        /**
         * Initialized on first getInstance call by the JVM's class-init guarantee, so the bus
         * subscription is made exactly once.
         */
        private static final DownloadNotifier INSTANCE = new DownloadNotifier();
    }

    public static DownloadNotifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadNotifier() {
        subscribeDownloadEvents();
    }

    private void subscribeDownloadEvents() {
        // The subscription is never disposed; it lives as long as the singleton.
        EventBus.getInstance().toObservable(RadDownloadEvent.class).subscribe(new Consumer<RadDownloadEvent>() {
            @Override
            public void accept(RadDownloadEvent radDownloadEvent) throws Exception {
                handleEvent(radDownloadEvent);
            }

            public void handleEvent(RadDownloadEvent radDownloadEvent) {
                int i2;
                if (radDownloadEvent instanceof DownloadStateEvent) {
                    DownloadStateEvent downloadStateEvent = (DownloadStateEvent) radDownloadEvent;
                    int i3 = downloadStateEvent.state;
                    // Only states 3 and 4 are handled; any other state value leaves the
                    // notification untouched.
                    if (i3 != 3) {
                        if (i3 == 4) {
                            // State 4 shows status 2, the finished text, with a full progress bar
                            // of 100.
                            DownloadNotifier.getInstance().showNotification(ApkDownloader.getInstance().findTask(downloadStateEvent.url).orElse(null), 100, 2);
                        }
                    } else {
                        // State 3 shows status 1, paused, with progress -1 so the stored percent
                        // is reused instead of resetting the bar.
                        DownloadNotifier.this.notifyTask(ApkDownloader.getInstance().findTask(downloadStateEvent.url).orElse(null), 1);
                    }
                } else if (radDownloadEvent instanceof DownloadProgressEvent) {
                    DownloadProgressEvent downloadProgressEvent = (DownloadProgressEvent) radDownloadEvent;
                    // Guarding the zero total avoids a division that would yield NaN or infinity.
                    if (downloadProgressEvent.totalLength != 0) {
                        // Percent in float math, truncated; for example 512 received of 2048 gives
                        // 25.0f, so 25.
                        i2 = (int) ((downloadProgressEvent.receivedLength * 100.0f) / ((float) downloadProgressEvent.totalLength));
                    } else {
                        i2 = 0;
                    }
                    // Stored before showing so a later pause can reuse the last known percent.
                    DownloadNotifier.this.saveProgress(downloadProgressEvent.savePath, i2);
                    DownloadNotifier.this.showNotification(ApkDownloader.getInstance().findTask(downloadProgressEvent.url).orElse(null), i2, 0);
                } else {
                    boolean z = radDownloadEvent instanceof DownloadServiceInvalidEvent;
                }
            }
        });
    }

    private void saveProgress(String str, int i) {
        // Empty or null keys are ignored rather than stored.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.progressMap.put(str, Integer.valueOf(i));
    }

    public void notifyTask(DownloadInfo downloadInfo, int i) {
        // Progress -1 tells buildNotification to fall back on the stored percent.
        showNotification(downloadInfo, -1, i);
    }

    public void showNotification(final DownloadInfo downloadInfo, final int i, final int i2) {
        // Every notification change runs on the UI thread, so builder creation and posting are
        // serialized there.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo2 = downloadInfo;
                // Tasks without an id cannot be keyed, so they are skipped silently.
                if (downloadInfo2 == null || TextUtils.isEmpty(downloadInfo2.getId())) {
                    return;
                }
                int hashCode = downloadInfo.getId().hashCode();
                NotificationCompat.Builder builder = DownloadNotifier.this.builders.containsKey(Integer.valueOf(hashCode)) ? (NotificationCompat.Builder) DownloadNotifier.this.builders.get(Integer.valueOf(hashCode)) : null;
                Application application = AppGlobals.getApplication();
                // Any value other than 1 both removes the cached builder and clears a notification
                // already shown.
                if (downloadInfo.isShowNotification != 1) {
                    DownloadNotifier.this.cancelNotification(application, hashCode);
                    return;
                }
                if (builder == null) {
                    // Starts the icon load before the builder is cached; the load is asynchronous
                    // and its callback runs on a later main-thread turn, after the put below.
                    DownloadNotifier.this.loadLargeIcon(hashCode, downloadInfo.iconUrl);
                    builder = DownloadNotifier.this.buildNotification(null, application, i2, i, downloadInfo);
                    if (builder != null) {
                        DownloadNotifier.this.builders.put(hashCode, builder);
                    }
                } else {
                    // Reused builders are updated in place, keeping any large icon already set.
                    builder = DownloadNotifier.this.buildNotification(builder, application, i2, i, downloadInfo);
                }
                if (builder == null) {
                    DownloadNotifier.this.cancelNotification(application, hashCode);
                } else {
                    NotificationManagerCompat.from(application).notify(hashCode, builder.build());
                }
            }
        });
    }

    public void cancelNotification(Context context, int i) {
        removeBuilder(i);
        // Builder removal comes first so a late icon callback finds no builder and does not
        // re-post the notification.
        NotificationManagerCompat.from(context).cancel(i);
    }

    public void removeBuilder(int i) {
        this.builders.remove(Integer.valueOf(i));
    }

    /**
     * Parameter i is the status and i2 the progress percent; a negative i2 means use the stored
     * percent, or 0 when none is stored for the task id.
     */
    private NotificationCompat.Builder buildNotification(NotificationCompat.Builder builder, Context context, int i, int i2, DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        String str = downloadInfo.appName;
        int i3 = -1;
        String id = downloadInfo.getId();
        String str2 = "";
        Integer num = this.progressMap.get(id);
        int intValue = num == null ? 0 : num.intValue();
        if (i2 >= 0) {
            intValue = i2;
        }
        // Status: 0 downloading, 1 paused, 2 finished, 3 waiting for WiFi; i3 is the click operation
        if (i == 0) {
            str2 = "正在下载 " + intValue + "%";
            i3 = 0;
        } else if (i == 1) {
            str2 = "已暂停 " + intValue + "%";
            i3 = 1;
        } else if (i == 2) {
            str2 = "下载完成，点击安装";
            i3 = 2;
        } else if (i == 3) {
            str2 = "等待WiFi";
            i3 = 4;
        }
        if (builder == null) {
            builder = new NotificationCompat.Builder(context);
        }
        // The clock, truncated to int, serves as the request code so each rebuild gets a distinct
        // PendingIntent.
        int currentTimeMillis = (int) System.currentTimeMillis();
        // The click intent carries the operation matching the status, for example status 3 maps to
        // operation 4.
        PendingIntent createPendingIntent = createPendingIntent(context, currentTimeMillis, i3, id);
        Intent intent = new Intent("com.tencent.reading.action.rad.notification");
        // Operation 3 is sent when the user dismisses the notification.
        intent.putExtra("operation", 3);
        intent.putExtra("rad_task_id", id);
        // Only status 0 is ongoing, so the user can swipe away paused, finished or waiting
        // notifications; the delete intent uses request code plus one so it never collides with
        // the click intent.
        return builder.setSmallIcon(MainBaseResources.MipmapRes.icon).setOngoing(i == 0).setProgress(100, intValue, false).setContentTitle(str).setContentText(str2).setContentIntent(createPendingIntent).setDeleteIntent(PendingIntent.getBroadcast(context, currentTimeMillis + 1, intent, 134217728));
    }

    // Operation 4 opens the activity, every other operation goes to the broadcast receiver
    private PendingIntent createPendingIntent(Context context, int i, int i2, String str) {
        Intent intent = new Intent("com.tencent.reading.action.rad.notification");
        intent.putExtra("operation", i2);
        intent.putExtra("rad_task_id", str);
        if (i2 != 4) {
            // 134217728 is FLAG_UPDATE_CURRENT, so extras replace those of a matching pending
            // intent.
            return PendingIntent.getBroadcast(context, i, intent, 134217728);
        }
        // Operation 4 targets the activity explicitly instead of a broadcast.
        intent.setClass(context, RadNotificationActivity.class);
        return PendingIntent.getActivity(context, i, intent, 134217728);
    }

    private void loadLargeIcon(final int i, final String str) {
        // Loads the bitmap off the main thread on a named scheduler, then hands it to the main
        // thread.
        Observable.fromCallable(new Callable<Optional<Bitmap>>() {
            @Override
            public Optional<Bitmap> call() throws Exception {
                return Optional.of(ShareTextBuilder.getImageBitmap(str, MainBaseResources.MipmapRes.icon, 2147483647L));
            }
        }).subscribeOn(RxSchedulers.createScheduler("rad-notify-load-icon")).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional<Bitmap>>() {
            @Override
            public void accept(Optional<Bitmap> optional) throws Exception {
                onIconLoaded(optional);
            }

            public void onIconLoaded(Optional<Bitmap> optional) {
                Bitmap orElse = optional.orElse(null);
                // Skips when no bitmap was loaded, it was recycled, or the notification was
                // cancelled meanwhile.
                if (orElse == null || orElse.isRecycled() || !DownloadNotifier.this.builders.containsKey(Integer.valueOf(i))) {
                    return;
                }
                NotificationCompat.Builder builder = (NotificationCompat.Builder) DownloadNotifier.this.builders.get(Integer.valueOf(i));
                if (builder == null) {
                    return;
                }
                // Hands the builder its own mutable copy instead of the loaded bitmap.
                builder.setLargeIcon(orElse.copy(orElse.getConfig(), true));
                // Re-posts under the same id so the shown notification gains the icon.
                NotificationManagerCompat.from(AppGlobals.getApplication()).notify(i, builder.build());
            }
        }, new Consumer<Throwable>() {
            // Supplying an error consumer keeps a failed load from reaching RxJava's global error
            // handler; the notification just stays without a large icon.
            @Override
            public void accept(Throwable th) throws Exception {
                onIconError(th);
            }

            public void onIconError(Throwable th) {
            }
        });
    }
}
