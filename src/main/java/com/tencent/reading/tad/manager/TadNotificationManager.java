/*
 * Shows one custom progress notification per APK download URL and turns taps and swipes on those
 * notifications back into download actions. updateNotification creates an entry (ID, Notification
 * and RemoteViews) the first time it sees a URL, fills the layout according to the download state
 * and posts it. The inner receiver is registered on every non-removing update and handles two
 * broadcasts: a button click reloads the saved download record and then pauses, installs or starts
 * the download, and a swipe marks the entry dismissed. The receiver is unregistered once the last
 * entry is removed or every entry is dismissed. The entry and icon maps are static and the manager
 * is a lazily created singleton, and every PendingIntent carries this instance's random token.
 */
package com.tencent.reading.tad.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.tad.data.AdOrder;
import com.tencent.reading.tad.fodder.AdApkManager;
import com.tencent.reading.tad.fodder.ApkInfo;
import com.tencent.reading.tad.fodder.ApkRecord;
import com.tencent.reading.tad.utils.ProgressUtils;
import com.tencent.reading.tad.utils.TadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TadNotificationManager {
    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static TadNotificationManager instance = null;
    /**
     * Maps a download URL to its notification entry. An entry stays here until a state-6 update
     * removes it.
     */
    private static Map<String, NotificationEntry> entries;
    /**
     * Icon bitmap for each download URL, loaded through TadUtils.loadBitmap and reused on later
     * updates.
     */
    private static Map<String, Bitmap> bitmapCache;
    private static NotificationManager notificationManager = null;
    /**
     * Base for notification IDs. Each new entry first increments this value, so the first entry
     * gets 1001, the second 1002, and so on.
     */
    private int notificationId = 1000;
    private Context context = Application.getInstance();
    private NotificationReceiver receiver = null;
    private Handler handler;
    /**
     * Random value put into every PendingIntent. The receiver ignores any broadcast whose token
     * differs, which includes intents from an earlier instance.
     */
    private final String intentToken = UUID.randomUUID().toString();

    /**
     * 构造函数
     */
    private TadNotificationManager() {
        this.entries = new HashMap<String, NotificationEntry>();
        this.bitmapCache = new HashMap<String, Bitmap>();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.handler = new Handler(Looper.getMainLooper());
        // Cancels IDs 1000 through 1019 so notifications already posted under those IDs are
        // cleared. Each cancel is caught on its own, so one failure does not stop the rest.
        for (int i = notificationId; i < notificationId + 20; i++) {
            try {
                notificationManager.cancel(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call also runs the constructor, which clears the old notification IDs.
     */
    public static TadNotificationManager getInstance() {
        if (instance == null) {
            instance = new TadNotificationManager();
        }
        return instance;
    }

    /**
     * Same as passing force false, so a notification the user swiped away stays hidden.
     */
    public void updateNotification(ApkInfo apkInfo) {
        updateNotification(apkInfo, false);
    }

    public void updateNotification(ApkInfo apkInfo, boolean force) {
        if (apkInfo == null) {
            return;
        }

        // State 6 cancels the notification and drops its entry. When no entries remain, the
        // receiver is unregistered; a later update registers it again.
        if (apkInfo.state == 6) {
            cancelNotification(apkInfo.url);
            entries.remove(apkInfo.url);
            if (entries.isEmpty()) {
                unregisterReceiver2();
            }
            return;
        }

        // Default display name, so the ticker, title and toasts always have text.
        if (apkInfo.name == null) {
            apkInfo.name = "应用";
        }

        try {
            String tickerStr = context.getResources().getString(R.string.apk_start) + apkInfo.name;
            // Keyed by download URL, not by icon URL, so the icon is looked up again only while
            // the cached value is null.
            Bitmap bitmap = bitmapCache.get(apkInfo.url);
            if (bitmap == null) {
                bitmap = TadUtils.loadBitmap(apkInfo.iconUrl);
                bitmapCache.put(apkInfo.url, bitmap);
            }
            // 注册广播
            registerReceiver2();
            // Each URL keeps one entry. The builder's title and ticker are set only when the entry
            // is created; later updates change the title through the RemoteViews.
            NotificationEntry notificationEntry = entries.get(apkInfo.url);
            if (notificationEntry == null) {
                notificationId++;
                notificationEntry = new NotificationEntry();
                notificationEntry.notificationId = notificationId;
                Notification.Builder builder = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(apkInfo.name)
                        .setTicker(tickerStr)
                        .setWhen(System.currentTimeMillis());

                // Notification.Builder.build() exists only from API 16, so older devices use
                // getNotification().
                if (Build.VERSION.SDK_INT < 16) {
                    notificationEntry.notification = builder.getNotification();
                } else {
                    notificationEntry.notification = builder.build();
                }
                notificationEntry.remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.stream_ad_apk_notification_progress);
                entries.put(apkInfo.url, notificationEntry);
            }

            // A forced update clears the dismissed mark, so the notification is posted again.
            if (force) {
                notificationEntry.dismissed = false;
            }

            // Once the user has swiped the notification away, updates no longer repost it unless
            // force is true. State 4 still goes through autoInstall when the order allows it,
            // and autoInstall itself does nothing when force is true.
            if (notificationEntry.dismissed) {
                if (apkInfo.state == 4) {
                    AdOrder dismissedOrder = AdOrderManager.getInstance().getOrder(apkInfo.oid);
                    if (dismissedOrder == null || dismissedOrder.autoInstall)
                        autoInstall(force, apkInfo);
                }
                return;
            }

            Notification notification = notificationEntry.notification;

            if (apkInfo.state == 2) {
                // Replaces any earlier flags. Only state 2 gets FLAG_NO_CLEAR; every other state
                // gets FLAG_AUTO_CANCEL, so that notification can be swiped or auto-cancelled.
                notification.flags = Notification.FLAG_NO_CLEAR;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            // Rebuilt on every update. The request code is the entry's notification ID, so each
            // entry has its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
            notification.deleteIntent = createDeleteIntent(notificationEntry.notificationId, apkInfo.url);

            // 更换显示内容
            RemoteViews contentView = notificationEntry.remoteViews;

            // Caps progress at the file size so the bar never passes 100.
            if (apkInfo.progress > apkInfo.fileSize) {
                apkInfo.progress = apkInfo.fileSize;
            }
            //设置进度
            contentView.setProgressBar(R.id.progress_bar, 100, (int) ((float) apkInfo.progress / (float) apkInfo.fileSize * 100), false);
            // Before any bytes arrive, the generic downloading text is shown instead of a byte
            // count.
            if (apkInfo.progress > 0) {
                contentView.setTextViewText(R.id.download_content, ProgressUtils.formatProgress(apkInfo.progress, apkInfo.fileSize));
            } else {
                contentView.setTextViewText(R.id.download_content, context.getResources().getString(R.string.apk_downloading));
            }
            // In state 4 the bar and byte text are hidden. Every other state shows them again,
            // because the RemoteViews are reused between updates.
            if (apkInfo.state == 4) {
                contentView.setViewVisibility(R.id.progress_bar, View.GONE);
                contentView.setViewVisibility(R.id.download_content, View.GONE);
            } else {
                contentView.setViewVisibility(R.id.progress_bar, View.VISIBLE);
                contentView.setViewVisibility(R.id.download_content, View.VISIBLE);
            }
            //设置按钮文字
            if (apkInfo.state == 4) {
                contentView.setTextViewText(R.id.download_notification_operation_btn, context.getResources().getString(R.string.apk_install));
                contentView.setTextViewText(R.id.download_state, context.getResources().getString(R.string.apk_download_finished));
                if (apkInfo.fileSize > 0) {
                    contentView.setTextViewText(R.id.download_content, ProgressUtils.formatProgress(apkInfo.fileSize, apkInfo.fileSize));
                }
                // 可能暂时拿不到order，兼容
                AdOrder order = AdOrderManager.getInstance().getOrder(apkInfo.oid);
                // With no order, auto-install is assumed.
                boolean autoInstall = (order == null) ? true : order.autoInstall;
                if (autoInstall) {
                    // Schedules the delayed install download when allowed. The ticker is set in
                    // both branches so the finished state is announced either way.
                    autoInstall(force, apkInfo);
                    notification.tickerText = apkInfo.name + Application.getInstance().getString(R.string.apk_download_install_tips);
                } else {
                    notification.tickerText = apkInfo.name + "下载完成，请点击安装";
                }
            } else if (apkInfo.state == 2) {
                contentView.setTextViewText(R.id.download_notification_operation_btn, context.getResources().getString(R.string.apk_pause));
                contentView.setTextViewText(R.id.download_state, context.getResources().getString(R.string.apk_downloading));
            } else if (apkInfo.state == 5) {
                contentView.setTextViewText(R.id.download_notification_operation_btn, context.getResources().getString(R.string.apk_continue_download));
                contentView.setTextViewText(R.id.download_state, context.getResources().getString(R.string.apk_pause_download));

            } else if (apkInfo.state == 3) {
                contentView.setTextViewText(R.id.download_notification_operation_btn, context.getResources().getString(R.string.apk_download_again));
                contentView.setTextViewText(R.id.download_state, context.getResources().getString(R.string.apk_download_failed));
            }
            // The click intent carries apkInfo as it is at this update. The receiver reads it back
            // and decides by that saved state, not the live one.
            contentView.setOnClickPendingIntent(R.id.download_notification_operation_btn, createClickIntent(notificationEntry.notificationId, apkInfo));
            contentView.setTextViewText(R.id.title, apkInfo.name);
            // Uses the bundled ad icon when no bitmap could be loaded.
            if (bitmap != null) {
                contentView.setImageViewBitmap(R.id.imageViewLeft, bitmap);
            } else {
                contentView.setImageViewResource(R.id.imageViewLeft, R.drawable.ad_icon);
            }
            notification.contentView = contentView;
            // Notifying with the entry's fixed ID replaces the earlier notification for this URL
            // instead of adding a new one.
            notificationManager.notify(notificationEntry.notificationId, notification);
        } catch (Throwable e) {
            // Any failure is printed and swallowed, so callers in the download flow are never
            // interrupted by notification errors.
            e.printStackTrace();
        }
    }

    /**
     * 资源下载完成自动安装
     */
    private void autoInstall(boolean force, ApkInfo apkInfo) {
        // Runs only when not forced and apkInfo allows auto-install. It shows a toast, then after
        // 3000 ms on the main looper builds the save path from packageName_packageVersion and
        // starts the download through AdApkManager.
        if (!force && apkInfo != null && apkInfo.autoInstall) {
            TadUtils.showToast(apkInfo.name + Application.getInstance().getString(R.string.apk_download_install_tips));
            final ApkInfo info = apkInfo;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    info.savePath = AdApkManager.getInstance().buildSavePath(info.packageName + "_" + info.packageVersion);
                    AdApkManager.getInstance().download(info, context);
                }
            }, 3000);
        }
    }

    /**
     * Broadcast sent when the user removes the notification. It carries the URL so the receiver
     * can find and mark the entry.
     */
    private PendingIntent createDeleteIntent(int notificationId, String url) {
        Intent intent = new Intent("com.tencent.news.notificationDelete");
        intent.putExtra("url", url);
        intent.putExtra("token", intentToken);
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Broadcast sent by the notification's operation button. It carries the whole ApkInfo plus the
     * token.
     */
    private PendingIntent createClickIntent(int notificationId, ApkInfo info) {
        Intent intent = new Intent("com.tencent.news.notificationClick");
        intent.putExtra("apkInfo", info);
        intent.putExtra("token", intentToken);
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 取消给定url的notification
     */
    public void cancelNotification(String url) {
        // Removes only the system notification. The entry and its dismissed flag stay in the map.
        try {
            NotificationEntry notificationEntry = entries.get(url);
            if (notificationEntry != null) {
                notificationManager.cancel(notificationEntry.notificationId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Also returns true for an empty map, and null entries are skipped.
     */
    private boolean areAllDismissed() {
        for (Map.Entry<String, NotificationEntry> entry : entries.entrySet()) {
            NotificationEntry notificationEntry = entry.getValue();
            if (notificationEntry != null && !notificationEntry.dismissed) {
                return false;
            }
        }
        return true;
    }

    /**
     * The null check makes repeated calls register the receiver only once. It listens for both the
     * click and the delete actions.
     */
    private void registerReceiver2() {
        if (receiver == null) {
            receiver = new NotificationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tencent.news.notificationClick");
            filter.addAction("com.tencent.news.notificationDelete");
            Application.getInstance().registerReceiver(receiver, filter);
        }
    }

    /**
     * If unregistering throws, the exception is ignored and receiver keeps its value.
     */
    public void unregisterReceiver2() {
        if (receiver != null) {
            try {
                Application.getInstance().unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Prepares the download, marks it state 2 and saves it, then reposts the notification so it
     * shows the downloading layout with the pause button.
     */
    private void startDownload(ApkInfo apk) {
        if (apk != null) {
            AdApkManager.getInstance().prepare(apk);
            apk.state = 2;
            AdApkManager.getInstance().update(apk);
            TadNotificationManager.getInstance().updateNotification(apk);
        }
    }

    /**
     * Per-URL notification state, reused across updates so the same ID, Notification and
     * RemoteViews are refreshed in place.
     */
    public static class NotificationEntry {
        public int notificationId;
        public Notification notification;
        public RemoteViews remoteViews;
        /**
         * Set when the delete broadcast arrives and cleared by a forced update. While true,
         * non-forced updates do not repost.
         */
        public boolean dismissed;
    }

    /**
     * Inner class, so it checks the outer instance's token and can use its entries and context.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url;
            // Drops broadcasts without this instance's token, including ones from PendingIntents
            // made by a previous instance.
            if (intent == null || !intentToken.equals(intent.getStringExtra("token"))) {
                return;
            }
            if ("com.tencent.news.notificationClick".equals(intent.getAction())) {
                ApkInfo info = (ApkInfo) intent.getSerializableExtra("apkInfo");
                if (info != null) {
                    // The record is keyed by packageName_packageVersion. Without a record the
                    // click does nothing; with one, url, progress and size are refreshed from
                    // storage.
                    ApkRecord record = ApkRecord.get(info.packageName + "_" + info.packageVersion);
                    if (record != null) {
                        info.url = record.url;
                        info.progress = record.progress;
                        info.fileSize = record.fileSize;
                        // extra needs at least four semicolon-separated fields: name, icon URL,
                        // order ID and a confirm flag. For "Demo;icon;42;1", name becomes Demo,
                        // oid 42 and needConfirmBeforeDownload 1; the numeric check keeps parseInt
                        // from throwing.
                        if (!TextUtils.isEmpty(record.extra) && record.extra.indexOf(";") >= 0) {
                            String[] ext = record.extra.split(";");
                            if (ext != null && ext.length >= 4) {
                                info.name = ext[0];
                                info.iconUrl = ext[1];
                                info.oid = ext[2];
                                String needConfirmStr = ext[3];
                                if (TadUtils.isNumeric(needConfirmStr))
                                    info.needConfirmBeforeDownload = Integer.parseInt(needConfirmStr);
                            }
                        }
                        // Acts only when both the URL and the package name are non-empty.
                        if (info.url != null && !"".equals(info.url) && info.packageName != null && !"".equals(info.packageName)) {
                            // A click while downloading pauses the download, saves state 5 and
                            // reposts the notification, which then shows the continue button.
                            if (info.state == 2) {
                                AdApkManager.getInstance().pause(info.url);
                                info.state = 5;
                                AdApkManager.getInstance().update(info);
                                TadNotificationManager.getInstance().updateNotification(info);
                            } else if (info.state == 4) {
                                // A click on a finished download hands it to
                                // AdApkManager.download, the same call auto-install makes.
                                AdApkManager.getInstance().download(info, TadNotificationManager.this.context);
                            } else if (!TadUtils.isNetworkAvailable()) {
                                TadUtils.showToast(TadNotificationManager.this.context.getString(R.string.apk_no_network));
                            } else {
                                // On a non-Wi-Fi network a zero confirm flag is set to 1 and the
                                // record's extra is normalized and saved. The download then starts
                                // either way.
                                if (!TadUtils.isWifi() && info.needConfirmBeforeDownload == 0) {
                                    info.needConfirmBeforeDownload = 1;
                                    if (record != null) {
                                        String needConfirmExt = ProgressUtils.normalizeExtra(record.extra);
                                        if (needConfirmExt != null) {
                                            record.extra = needConfirmExt;
                                            record.save();
                                        }
                                    }
                                }
                                startDownload(info);
                            }
                        }
                    }
                }
            } else if ("com.tencent.news.notificationDelete".equals(intent.getAction())) {
                // Only known URLs are marked. When every entry is dismissed, the receiver is
                // unregistered until the next update registers it again.
                url = intent.getStringExtra("url");
                if (url != null) {
                    if (entries != null && entries.get(url) != null) {
                        entries.get(url).dismissed = true;
                        if (areAllDismissed())
                            unregisterReceiver2();
                    }
                }
            }
        }
    }
}
