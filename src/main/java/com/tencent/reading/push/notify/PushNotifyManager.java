/*
 * Builds, styles and posts push notifications, and keeps the notification ids needed to
 * de-duplicate and trim them. sendNotification first checks whether a message-type push is
 * blocked, then takes a wake lock and builds a StyleNotification. Building styles it from the
 * remote NotifyConfig and cancels older article notifications; postNotification then shows it and
 * does the article bookkeeping. Two static id lists are shared. shownNotifyIds is persisted
 * through PushPrefs and trimmed to the configured count. newsNotifyIds is a serialized queue of at
 * most 50 ids, guarded by lock and used by isNotifyIdAvailable. Both are loaded when getInstance
 * first creates the singleton.
 */
package com.tencent.reading.push.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.tencent.reading.push.assist.log.AssistPushTracker;
import com.tencent.reading.push.badger.BadgeManager;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushPrefs;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.config.RemoteConfig;
import com.tencent.reading.push.core.util.MsgTypeChecker;
import com.tencent.reading.push.core.util.MsgTypeFacade;
import com.tencent.reading.push.notify.report.PushNotifyReporter;
import com.tencent.reading.push.notify.wakelock.WakeLockManager;
import com.tencent.reading.push.notify.visual.RecentPushRepository;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.report.statistics.DailyStatistic;
import com.tencent.reading.push.type.NidManager;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.util.SerializationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏管理器
 */
public class PushNotifyManager {

    /**
     * 当前已经显示的通知ID
     */
    private static List<Integer> shownNotifyIds = new ArrayList<>();
    /**
     * Created lazily by getInstance. Its constructor is what loads the two id lists from storage.
     */
    static PushNotifyManager instance = null;
    private static List<Integer> newsNotifyIds = null;
    private static final Object lock = new Object();

    private PushNotifyManager() {
        shownNotifyIds = PushPrefs.getPushNotificationIds();
        synchronized (lock) {
            newsNotifyIds = loadNewsNotifyIds();
            // A failed read yields null, so an empty list is used instead and later
            // saveNewsNotifyId calls can still record and persist ids.
            if (newsNotifyIds == null) {
                newsNotifyIds = new ArrayList<>();
            }
        }
    }

    /**
     * 通过配置文件重新设置通知栏默认参数
     */
    static NotifyConfig loadNotifyConfig() {
        NotifyConfig config = new NotifyConfig();
        RemoteConfig remoteConfig = RemoteConfigManager.get();
        // With no remote config, the NotifyConfig field defaults stay: count 1 and every int flag
        // 0.
        if (remoteConfig != null) {
            config.count = remoteConfig.getPushNotificationCount();//取消通知栏之前保留通知栏数量
            // With count 0, the loop in cancelOldNotifications would call remove on an empty list.
            // Clamping to 1 makes it stop once the list is empty.
            config.count = config.count > 1 ? config.count : 1;//不能小于1

            config.multiline = remoteConfig.getPushNotificationMultiline();
            config.highPriority = remoteConfig.getPushNotificationHighPriority();//是否始终高优先级
            config.maxPriority = remoteConfig.getPushNotificationMaxPriority();//是否使用MAX优先级
            config.maxTime = remoteConfig.getPushNotificationMaxTime();

            config.headsUp = remoteConfig.getPushNotificationHeadsUp();
        }

        return config;
    }

    public static synchronized PushNotifyManager getInstance() {
        if (null == instance) {
            instance = new PushNotifyManager();
        }
        return instance;
    }

    /**
     * 读取已保存的<code>newsNotifyIds</code>，最多保留50个
     *
     * @return <code>newsNotifyIds</code>，失败时为null
     */
    @SuppressWarnings("unchecked")
    public static List<Integer> loadNewsNotifyIds() {
        List<Integer> ids = null;
        try {
            ids = (List<Integer>) SerializationUtil.deserialize(PushPrefs.getPushNotifyIdQueue());
            // Oldest ids sit at the front, so trimming from index 0 keeps the 50 most recent; for
            // example, a stored list of 53 ids loses its first 3.
            while (ids != null && ids.size() > 50) {
                ids.remove(0);
            }
        } catch (Exception e) {
            // Any error while reading or deserializing the queue yields null instead of
            // propagating.
            e.printStackTrace();
            ids = null;
        }
        return ids;
    }

    private void postNotification(StyleNotification notifyObj, Msg msg, String pushType, boolean
            canCover, String seqId) {
        int notifyId = notifyObj.notifyId;

        // An id already in newsNotifyIds, or id 0, is skipped before anything is shown, unless
        // isNotificationOn turns this check off.
        boolean notifyExists = !isNotifyIdAvailable(notifyId);//用来处理通知ID重复的情况
        if (notifyExists) {
            PushLog.logInfo("PushNotifyManager", "Notify ID:" + notifyId + " Has Been Shown! Ignore.");
            return;
        }

        notifyObj.showNotification();

        //新闻类消息进行统计相关
        if (MsgTypeChecker.isArticleType(msg.getPushType())) {
            RecentPushRepository.getInstance().onNewPush(msg, seqId, notifyId);
            PushNotifyReporter.reportArrived(msg.getNewsId(), System.currentTimeMillis());
            AssistPushTracker.onAssistPushReceived(msg.getNewsId());
        }
        NidManager.getInstance().addNid(msg.getNid(), notifyId);
        if (MsgTypeChecker.isArticleType(msg.getPushType())) {
            PushBossReport.reportPushSeq("boss_push_show_notification", msg.getNewsId());
            // Only article-type ids enter shownNotifyIds, so cancelOldNotifications trims only
            // those. The list is persisted right after each add.
            shownNotifyIds.add(notifyId);
            PushPrefs.setPushNotificationIds(shownNotifyIds);
            saveNewsNotifyId(notifyId);
            SecretRenotifyManager.getInstance().saveNotification(msg, seqId, notifyId);
        }
        if (MsgTypeFacade.isMsgType(msg.getPushType())) {
            PushBossReport.reportWithPushFrom("boss_message_push_show_notification");
        }

        DailyStatistic.getInstance().recordActive();
        // 角标处理
        if (!SettingsBridge.isSoundOn()) { // 当没有声音的情况下才设置角标

            // The badge is set to the fixed value 1 rather than incremented, and only when sound
            // is off.
            BadgeManager.setBadgeCount(AppBridge.getApplication(), 1);

            PushLog.logDebug("PushNotifyManager", "shortcutBadger  id=:" + msg.getNewsId());
        }

        PushLog.logDebug("PushNotifyManager", "ShowNotification Finished! NotifyID:" + notifyId);
    }

    /**
     * 设置通知提醒属性
     */
    private void configureNotification(StyleNotification notifyObj, String pushType, boolean
            canCover, boolean isNewsType) {

        NotifyConfig config = loadNotifyConfig();

        if (notifyObj == null || config == null) {
            return;
        }

        if (isNewsType) {
            // Runs while building, before postNotification's duplicate check, so a notification
            // later skipped as a duplicate still trims older ones.
            cancelOldNotifications(config.count);
        }


        notifyObj.enableLeftPicture(); // 是否展示左侧的小图及大图
        notifyObj.enableBigPicture();

        if (1 == config.multiline) { // 是否显示多行文本
            notifyObj.enableBigTextArea();
        }

        if (1 == config.maxPriority) {
            notifyObj.setHighPriority();
            PushLog.logDebug("PushNotifyManager", "Using MaxPriority");
        }

        // pushType "0" forces a sound; other values leave sound unchanged here.
        if (pushType.equals("0")) {
            notifyObj.enableSound();    // 强制提示音
        }

        // canCover decides the light.
        if (canCover) {

            notifyObj.enableLight();    // 强制提示灯

        }
    }

    /**
     * 将<code>newsNotifyIds</code>序列化后保存
     *
     * @return 是否保存成功
     */
    public static boolean saveObject(Object obj) {
        try {
            // Overwrites the single queue preference with the serialized object. If serialization
            // throws, the write is skipped and false is returned.
            PushPrefs.setPushNotifyIdQueue(SerializationUtil.serialize(obj));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 构造一个通知对象
     *
     * @param msg      {@link Msg}
     * @return {@link StyleNotification}
     */
    private StyleNotification createNotification(Msg msg, String pushType, boolean canCover,
                                                 String seqId) {
        StyleNotification notifyObj = buildNotification(msg, pushType, canCover, seqId);
        if (notifyObj == null) {
            return null;
        }
        // The seqId is also assigned on the built object here.
        notifyObj.seqId = seqId;

        return notifyObj;
    }

    /**
     * 取消老的通知栏
     */
    private void cancelOldNotifications(int remain) {
        int size = shownNotifyIds.size();
        NotificationManager manager = (NotificationManager) AppBridge.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels oldest first until fewer than remain ids are left, making room for the new one.
        // For example, remain 3 with 4 shown ids cancels the first 2 and leaves 2; the post then
        // adds the third. The trimmed list is persisted only by the next article post.
        while (size >= remain) {
            int notifyID = shownNotifyIds.remove(0);
            manager.cancel(notifyID);
            PushLog.logDebug("PushNotifyManager", "Cancel Old Notification ID:" + notifyID);
            size--;
        }
    }


    /**
     * 如果终端用户关闭了消息推送,则不再弹出消息.
     */
    private boolean checkMsgPushDisabled(Msg msg) {
        if (!MsgTypeFacade.isMsgType(msg.getPushType())) {
            return false;
        }

        String verboseMsg;
        RemoteConfig config = RemoteConfigManager.get();
        // A message-type push is blocked when remote config sets isAllowMsgPush to anything but 1,
        // or when SettingsBridge.isPushBlocked() returns false. It is shown only when the config
        // allows it and isPushBlocked() returns true. Non-message types are never blocked here.
        if (1 != config.isAllowMsgPush) {
            verboseMsg = "RemoteConfig Closed MsgPush.";
        } else if (SettingsBridge.isPushBlocked()) {
            return false;
        } else {
            verboseMsg = "User Close Message Push Setting. Don't show msg push.";
        }

        PushLog.logVerbose("MsgPush", verboseMsg);
        return true;
    }

    // ----------------- Public ------------------//

    /**
     * [P] 构造一个通知对象
     *
     * @param msg      {@link Msg}
     * @return {@link StyleNotification}
     */
    public StyleNotification buildNotification(Msg msg, String pushType, boolean canCover, String seqId) {
        // Returns null for a null message or when StyleNotification.create gives null; both public
        // send paths then post nothing.
        if (msg == null) {
            return null;
        }

        // 构造StyleNotification
        StyleNotification notifyObj = StyleNotification.create(msg.getTitle(), msg.getMsg(),
                msg.getNewsId(), msg.getChlid(), seqId, msg.getPushType(), msg.getScheme(), msg);
        if (notifyObj == null) {
            return null;
        }

        boolean isNewsType = MsgTypeChecker.isArticleType(msg.getPushType());

        // Styling runs before the pictures are requested, so both picture modes are already
        // enabled when loadLeftPicture and loadBigPicture run.
        configureNotification(notifyObj, pushType, canCover, isNewsType);//配置通知栏样式：大图片、多行等各种信息。

        // 配置左侧主题图片
        String leftPicUrl = msg.getLeftPicUrl();
        // 配置右侧大图
        String bigPicUrl = msg.getBigPicUrl();
        notifyObj.loadLeftPicture(leftPicUrl);
        notifyObj.loadBigPicture(bigPicUrl);

        return notifyObj;
    }

    /**
     * [P] 记录新闻通知ID并保存<code>newsNotifyIds</code>
     */
    public void saveNewsNotifyId(int notifyId) {
        synchronized (lock) {
            // Id 0 is never recorded; isNotifyIdAvailable already treats 0 as unavailable.
            if (notifyId == 0) {
                return;
            }

            if (newsNotifyIds != null) {
                // Removing and then re-adding moves a repeated id to the end, so the list stays
                // ordered oldest to newest without duplicates. With 50 ids and a new one, the size
                // reaches 51 and index 0 is dropped.
                newsNotifyIds.remove(Integer.valueOf(notifyId));
                newsNotifyIds.add(Integer.valueOf(notifyId));
                if (newsNotifyIds.size() > 50) {
                    newsNotifyIds.remove(0);
                }

                saveObject(newsNotifyIds);
                PushLog.logDebug("PushService", "saveNewsNotifyID, notifyID=" + notifyId);
            }

        }
    }

    /**
     * 显示自定义的通知栏
     */
    public void showRemoteViewNotification(RemoteViews remoteViews, Msg msg, String pushType, boolean canCover, String seqId) {
        // Unlike sendNotification, this path does not call checkMsgPushDisabled, so message-type
        // pushes are posted even when blocked.
        WakeLockManager.acquireAutoWakeLock(); // 锁屏状态也能立刻显示新闻

        StyleNotification notifyObj = createNotification(msg, pushType, canCover, seqId);
        if (notifyObj == null) {
            return;
        }
        // The custom view is attached after building and before postNotification shows it.
        notifyObj.customContentView = remoteViews;
        postNotification(notifyObj, msg, pushType, canCover, seqId);
    }

    /**
     * [P] 发送一个通知
     */
    public void sendNotification(Msg msg, String pushType, boolean canCover, String seqId) {
        if (checkMsgPushDisabled(msg)) {
            return;
        }
        WakeLockManager.acquireAutoWakeLock(); // 锁屏状态也能立刻显示新闻

        StyleNotification notifyObj = createNotification(msg, pushType, canCover, seqId);
        if (notifyObj == null) {
            return;
        }

        postNotification(notifyObj, msg, pushType, canCover, seqId);
    }

    /**
     * [P] 该Notification ID是否可用.
     */
    public boolean isNotifyIdAvailable(int id) {
        synchronized (lock) {
            // When isNotificationOn is true, every id counts as available, so duplicate ids are
            // shown again.
            if (SettingsBridge.isNotificationOn()) {
                //模糊去重模式。
                return true;
            }

            //该id对应通知栏是否已经存在了
            if (id == 0 || (newsNotifyIds != null && newsNotifyIds.contains(id))) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Same result as checkMsgPushDisabled, exposed so callers can test a message before sending
     * it.
     */
    public boolean isMsgPushBlocked(Msg msg) {
        return checkMsgPushDisabled(msg);
    }

    /**
     * 通知栏配置
     */
    public static class NotifyConfig {
        /**
         * Defaults used when remote config is missing: keep 1 notification, and each int flag is
         * 0, meaning off.
         */
        public int count = 1;
        public int multiline;
        public int highPriority;
        public int maxPriority;
        public int maxTime;
        public int headsUp;


    }
}
