/*
 * Builds, filters and posts push notifications and keeps track of their ids. The singleton loads
 * two id lists when it is constructed. shownIds holds visual-push notifications still on screen,
 * oldest first, and is trimmed to the remote notification count before a new one is posted.
 * savedIds is a serialized queue of at most 50 recent ids, used to drop repeats while offline.
 * showNotification and showCustomNotification both call createNotification to build and style the
 * notification, then postNotification to check the id, show it, record statistics and mappings,
 * and persist both lists.
 */
package com.tencent.reading.push.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.tencent.reading.push.assist.log.AssistPushTracker;
import com.tencent.reading.push.badger.BadgeManager;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushPreferences;
import com.tencent.reading.push.config.RemoteConfig;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.notify.reporter.PushArriveReporter;
import com.tencent.reading.push.notify.util.NotificationReporter;
import com.tencent.reading.push.notify.visual.RecentPushRepository;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.report.stats.DailyStatistic;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.runtime.SerializeUtil;
import com.tencent.reading.push.system.socket.filter.PushTypeChecker;
import com.tencent.reading.push.system.socket.filter.SocketPushFilter;
import com.tencent.reading.push.type.NidManager;

import java.util.ArrayList;
import java.util.List;

public class NotifyManager {

    /**
     * Created lazily by getInstance; package-private.
     */
    static NotifyManager instance;

    /**
     * Replaced in the constructor by the persisted list, and only ever appended to by
     * postNotification for visual pushes.
     */
    private static List<Integer> shownIds = new ArrayList<>();
    /**
     * Guarded by lock; capped at 50 entries, with the newest id at the end.
     */
    private static List<Integer> savedIds = null;
    private static final Object lock = new Object();

    /**
     * Synchronized on the class, so concurrent first calls still construct only one instance and
     * load the lists once.
     */
    public synchronized static NotifyManager getInstance() {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    private NotifyManager() {
        // Replaces the static list with the persisted one, so ids stored by earlier
        // postNotification calls are counted when old notifications are trimmed.
        shownIds = PushPreferences.getNotificationIds();
        synchronized (lock) {
            savedIds = loadSavedIds();
            // loadSavedIds returns null when deserialization fails or yields nothing. An empty
            // list is used instead, because saveNotifyId records nothing while savedIds is null.
            if (savedIds == null) {
                savedIds = new ArrayList<>();
            }
        }

    }

    /**
     * 获取相关通知配置数据
     */
    static NotifyConfig loadConfig() {
        // When no remote config is available, the NotifyConfig defaults are used: a count of 1 and
        // every flag 0.
        NotifyConfig config = new NotifyConfig();
        RemoteConfig remoteConfig = RemoteConfigManager.get();

        if (remoteConfig != null) {
            config.notificationCount = remoteConfig.getPushNotificationCount();
            // Clamps the count to at least 1. For example, a remote value of 0 or -3 becomes 1,
            // while 5 stays 5, which keeps the trim loop in cancelOldNotifications finite.
            config.notificationCount = config.notificationCount > 1 ? config.notificationCount : 1;
            config.multiline = remoteConfig.getPushNotificationMultiline();
            config.highPriority = remoteConfig.getPushNotificationHighPriority();
            config.maxPriority = remoteConfig.getPushNotificationMaxPriority();
            config.maxTime = remoteConfig.getPushNotificationMaxTime();
            config.headsUp = remoteConfig.getPushNotificationHeadsUp();
        }

        return config;
    }

    /**
     * Left and big pictures are always enabled. Big text and max priority need their remote flag
     * to be exactly 1, sound needs pushType "0", and light follows isVisualPush.
     */
    private void applyStyle(StyleNotificationBuilder builder, String pushType, boolean isVisualPush, boolean isSetCount) {
        NotifyConfig notifyConfig = loadConfig();

        if (builder == null || notifyConfig == null)
            return;

        // Trims before the new id is added to shownIds. For example, with a count of 3 and 3
        // tracked ids, the oldest is cancelled, leaving 2, and posting the new one makes 3 again.
        if (isSetCount)
            cancelOldNotifications(notifyConfig.notificationCount);

        builder.enableLeftPicture();
        builder.enableBigPicture();

        if (notifyConfig.multiline == 1) builder.enableBigText();
        if (notifyConfig.maxPriority == 1) {
            builder.setHighPriority();
            PushLogger.info("PushNotifyManager", "Using MaxPriority");
        }

        // pushType must be non-null, because equals is called on it.
        if (pushType.equals("0")) builder.enableSound();
        if (isVisualPush) builder.enableLight();
    }

    /*
    根据ID取消已显示的通知
     */
    private void cancelOldNotifications(int count) {
        // Cancels from the front of shownIds, oldest first, through the system
        // NotificationManager. The shortened list is not written back here; postNotification
        // persists it when it adds the next visual push.
        Context context = PushAppFacade.getApplication();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int id;
        // Stops once fewer than count ids remain; with count clamped to 1, every tracked id is
        // cancelled.
        while (shownIds.size() >= count) {
            id = shownIds.remove(0);
            notificationManager.cancel(id);
            PushLogger.info("PushNotifyManager", "Cancel Old Notification ID:" + id);
        }


    }

    /**
     * 生成可以显示的通知
     *
     * @param msg        消息体
     */
    public StyleNotificationBuilder buildNotification(Msg msg, String pushType, boolean isNewsList, String chlid) {

        // Returns null for a null msg or when the builder cannot be created, and both show methods
        // then stop silently.
        if (msg == null) return null;
        StyleNotificationBuilder builder = StyleNotificationBuilder.create(
                msg.getTitle(),
                msg.getMsg(),
                msg.getNewsId(),
                msg.getChlid(),
                chlid,
                msg.getPushType(),
                msg.getScheme(),
                msg);

        if (builder == null) return null;

        // The caller's isNewsList flag fills the isVisualPush parameter, which drives the light.
        // The message's own visual-push type fills isSetCount, which decides whether old
        // notifications are cancelled.
        applyStyle(builder, pushType, isNewsList, PushTypeChecker.isVisualPush(msg.getPushType()));

        // fetch pic resources
        String leftPicUrl = msg.getLeftPicUrl();
        String bigPicUrl = msg.getBigPicUrl();
        // Pictures are fetched after styling, so both picture slots are already enabled.
        builder.fetchLeftPicture(leftPicUrl);
        builder.fetchBigPicture(bigPicUrl);
        return builder;
    }

    public boolean isMsgPushBlocked(Msg msg) {
        return isMsgPushDisabled(msg);
    }

    /**
     * 用户是否关闭消息的通知
     */
    private boolean isMsgPushDisabled(Msg msg) {
        // Pushes that are not message pushes are never blocked.
        if (!SocketPushFilter.isMsgPushType((msg.getPushType())))  return false;

        // if it is a msg push, and remote config is false, return true
        if (1 != RemoteConfigManager.get().isAllowMsgPush) {
            PushLogger.warn("MsgPush", "RemoteConfig Closed MsgPush.");
            return true;
        }

        // A message push is shown only while PushStateFacade.isInForeground reports true.
        if (!PushStateFacade.isInForeground()) {
            PushLogger.warn("MsgPush", "User Close Message Push Setting. Don't show msg push.");
            return true;
        }

        return false;
    }

    /**
     * Unlike showNotification, this skips the message-push block check. The shown report is sent
     * before building, so attempts that return early are counted too.
     */
    public void showCustomNotification(RemoteViews view, Msg msg, String pushType, boolean isVisualPush, String chlid) {
        NotificationReporter.reportNotifyShown();
        StyleNotificationBuilder builder = this.createNotification(msg, pushType, isVisualPush, chlid);
        if (builder == null)
            return;

        builder.setCustomView(view);
        this.postNotification(builder, msg, pushType, isVisualPush, chlid);
    }

    public void showNotification(Msg msg, String pushType, boolean isVisualPush, String chlid) {
        // The block check runs before reporting, so blocked message pushes are never counted as
        // shown.
        if (isMsgPushDisabled(msg)) return;
        NotificationReporter.reportNotifyShown();
        StyleNotificationBuilder builder = this.createNotification(msg, pushType, isVisualPush, chlid);
        if (builder == null)
            return;

        this.postNotification(builder, msg, pushType, isVisualPush, chlid);

    }

    private StyleNotificationBuilder createNotification(Msg msg, String pushType, boolean isVisualPush, String chlid) {
        StyleNotificationBuilder builder = this.buildNotification(msg, pushType, isVisualPush, chlid);

        if (builder == null) {
            return null;
        }

        // The news sequence id on the builder is set from the chlid argument.
        builder.setNewsSeqid(chlid);
        return builder;
    }

    private void postNotification(StyleNotificationBuilder builder, Msg msg, String pushType, boolean isVisualPush, String chlid) {
        int notifyId = builder.getNotifyId();

        // Drops repeats; see isNotifyIdAvailable for when an id counts as already shown.
        if (!this.isNotifyIdAvailable(notifyId)) {
            PushLogger.debug("PushNotifyManager", "Notify ID:" + notifyId + " Has Been Shown! Ignore.");
            return;
        }

        // The notification is displayed before any bookkeeping runs, so the bookkeeping happens
        // only once it has been posted.
        builder.show();

        // 新闻、图片推送，save statistic
        if (PushTypeChecker.isVisualPush(msg.getPushType())) {
            RecentPushRepository.getInstance().addNewPush(msg, chlid, notifyId);
            PushArriveReporter.recordArrived(msg.getNewsId(), System.currentTimeMillis());
            AssistPushTracker.onAssistPushReceived(msg.getNewsId());
        }

        // Save NotificationID-To-Nid Mapping
        NidManager.getInstance().putNid(msg.getNid(), notifyId);

        if (PushTypeChecker.isVisualPush(msg.getPushType())) {
            PushBossReport.reportPushSeq("boss_push_show_notification", msg.getNewsId());

            // Only visual pushes enter shownIds and savedIds, so only they are later cancelled by
            // count or filtered as repeats.
            shownIds.add(notifyId);
            PushPreferences.setNotificationIds(shownIds);
            saveNotifyId(notifyId);

            SecretRenotifyManager.getInstance().saveNotify(msg, chlid, notifyId);
        }

        if (SocketPushFilter.isMsgPushType(msg.getPushType()))
            PushBossReport.reportWithPushFrom("boss_message_push_show_notification");

        DailyStatistic.getInstance().recordEvent();

        // shortcutBadger 显示数字角标
        if (!PushStateFacade.isSilentMode()) {
            // The badge is set to 1 whatever the number of visible notifications, and is skipped
            // in silent mode.
            BadgeManager.setBadgeCount(PushAppFacade.getApplication(), 1);
            PushLogger.info("PushNotifyManager", "shortcutBadger  id=:" + msg.getNewsId());
        }

        PushLogger.info("PushNotifyManager", "ShowNotification Finished! NotifyID:" + notifyId);
    }

    /**
     * 通知ID是否可用（未被显示过）
     *
     * @param notifyId 消息的唯一id
     */
    public boolean isNotifyIdAvailable(int notifyId) {
        // Online, every id passes. Offline, 0 is rejected and so is any id already in savedIds.
        // For example, with savedIds [7, 9], id 9 returns false and id 12 returns true.
        synchronized (lock) {
            if (PushStateFacade.isOnline()) return true;
            if (notifyId == 0) return false;
            // 过滤已显示过的通知
            if (savedIds != null && savedIds.contains(notifyId)) return false;
            return true;
        }
    }

    /**
     * Id 0 is never stored. An existing id is moved to the end, the list is capped at 50 by
     * dropping the oldest, and the whole list is persisted.
     */
    public void saveNotifyId(int notifyId) {
        synchronized (lock) {
            if (notifyId == 0)
                return;
            if (savedIds != null) {
                // Boxing selects List.remove(Object); passing the int would call remove(int) and
                // delete by index instead.
                Integer target = notifyId;
                savedIds.remove(target);
                savedIds.add(target);
                if (savedIds.size() > 50)
                    savedIds.remove(0);
                this.saveObject(savedIds);
                PushLogger.info("PushService", "saveNewsNotifyID, notifyID=" + notifyId);
            }
        }

    }

    /**
     * Serializes the object into the notify-id preference. Returns false and prints the stack
     * trace when serialization or storage throws.
     */
    public static boolean saveObject(Object obj) {
        try {
            //保存对象
            String s = SerializeUtil.serialize(obj);
            PushPreferences.setNotifyIdQueue(s);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps the 50 newest ids by removing from the front. Returns null when deserialization throws
     * or itself yields null.
     */
    public static List<Integer> loadSavedIds() {
        try {
            @SuppressWarnings("unchecked")
            List<Integer> values = (List<Integer>) SerializeUtil.deserialize(PushPreferences.getNotifyIdQueue());
            while (values != null && values.size() > 50) {
                values.remove(0);
            }
            return values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Remote settings in which 1 means enabled; applyStyle reads multiline and maxPriority.
     */
    public static class NotifyConfig {
        public int notificationCount = 1;
        public int multiline = 0;
        public int highPriority = 0;
        public int maxPriority = 0;
        public int maxTime = 0;
        public int headsUp = 0;
    }
}
