/*
 * Decides, on device wake events, whether to ask the server which recent push to show again as a
 * float or lock-screen notification, then carries out the answer. On screen-off, onWakeEvent sends
 * the pending lock-screen notify at once. For unlock, power-on and power-off, it maps the action
 * to an event status, passes the gates in shouldQuery and calls queryServer. The callback leads to
 * handleCmdData, or to showing the latest screen-off push after an error code, failure or
 * cancellation. Throttling is shared through FrequencyLimiter keys for query time, overall shows
 * and lock-screen shows.
 */
package com.tencent.reading.push.notify.visual.remote;

import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.request.OemPushError;
import com.tencent.reading.push.bridge.request.PushCallback;
import com.tencent.reading.push.bridge.request.PushRequest;
import com.tencent.reading.push.bridge.request.PushRequestFactory;
import com.tencent.reading.push.bridge.request.PushRequestSender;
import com.tencent.reading.push.notify.NotifyStyleConfig;
import com.tencent.reading.push.notify.PushStateChecker;
import com.tencent.reading.push.notify.visual.FrequencyLimiter;
import com.tencent.reading.push.notify.visual.RecentPushRepository;
import com.tencent.reading.push.notify.visual.SavedPushNotification;
import com.tencent.reading.push.notify.visual.send.FloatPushNotifySender;
import com.tencent.reading.push.notify.visual.send.LockScreenPushNotifySender;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.utils.notification.NotificationHelper;

/**
 * 「可视推送」远程服务器相关
 */
public class VisualNotifyRemoteController {

    /**
     * 远程服务器查询最少时间间隔
     */
    public static long queryIntervalMs = 10 * 60 * 1000L;

    /**
     * 「可视化通知」展示最少时间间隔
     */
    public static long showIntervalMs = 2 * 60 * 60 * 1000L;

    /**
     * 「可视化通知」展示当天最多次数
     */
    public static long dailyShowLimit = 12;

    /**
     * 「可视化通知」: 锁屏卡片一天中最大触发数
     */
    public static long lockNotifyLimit = 1;

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static VisualNotifyRemoteController instance;

    /**
     * 记录本次查询服务器时的Event Status
     */
    public int lastEventStatus = 0;

    /**
     * 服务器最后返回的 NewsID 及其对应的 Seq
     */
    public String lastNewsId = "";
    /**
     * Set only when the returned news ID is found locally, so it can belong to an earlier reply
     * than lastNewsId.
     */
    public String lastSeq = "";

    public static synchronized VisualNotifyRemoteController getInstance() {
        if (instance == null) {
            instance = new VisualNotifyRemoteController();
        }

        return instance;
    }

    /**
     * 收到灭屏/Unlock/Pwr-On/PwrOff事件后触发查询服务器检测
     *
     * @param action 收到的事件
     */
    public void onWakeEvent(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // 灭屏时立刻触发
        if (action.contains("ScrOff")) {
            // Screen-off skips parsing and every gate in shouldQuery; PwrOff does not contain this
            // text, so it takes the query path.
            LockScreenPushNotifySender.getInstance().sendLockScreenNotify();
            return;
        }

        // 目前只支持 1=Unlock，2=Pwr-On，3=PwrOff
        int eventStatus = parseEventType(action);
        // -1 means none of the three supported substrings matched.
        if (eventStatus == -1) {
            return;
        }

        // shouldQuery only reads the query timestamp; queryServer records it, so rejected wake
        // events do not restart the 10-minute window.
        if (!shouldQuery()) {
            return;
        }

        queryServer(eventStatus);
    }

    /**
     * 查询服务器前置检测
     */
    private boolean shouldQuery() {
        // 检测是否开启了消息展示
        if (!NotifyStyleConfig.useDarkLayout
                && !NotifyStyleConfig.darkModeFlag) {
            PushLogger.info("VisualNotifyRemoteController",
                    "Disable Visual Notify: Both Float And Lock Notify Config Closed.");
            return false;
        }

        // 检测是否Notify总开关被用户关掉了
        if (!NotificationHelper.isNotificationAllowed(PushAppFacade.getApplication(), true)) {
            PushLogger.info("VisualNotifyRemoteController", "Disable Visual Notify: System Notify Switch Closed.");
            return false;
        }

        // 检测是否已超过查询服务器最小时间间隔
        if (!FrequencyLimiter.isIntervalElapsed("visual_notify_query_server", queryIntervalMs, true)) {
            PushLogger.info("VisualNotifyRemoteController", "Ignore Visual Notify: Query Server Frequency Not Satisfy.");
            return false;
        }

        // 检测「可视推送」出现的时间间隔
        if (!FrequencyLimiter.canTrigger("show_visual_notify_", showIntervalMs, dailyShowLimit)) {
            PushLogger.info("VisualNotifyRemoteController", "Ignore Visual Notify: Showing Frequency Not Satisfy.");
            return false;
        }

        // 检测Main进程是否存在
        // 如果存在，就会直接由Main来做后续的展示等一系列处理，本身不做后续处理
        if (PushStateChecker.isAppProcessRunning()) {
            PushLogger.info("VisualNotifyRemoteController", "Ignore Visual Notify: Main Process Exist. ");
            return false;
        }

        // Reached only when a display flag is on, notifications are allowed, 600,000 ms have
        // passed since the last query, at least 7,200,000 ms since the last visual show with fewer
        // than 12 shows today, and the main process is not running.
        return true;
    }

    /**
     * 查询服务器端获取推送「可视化通知」信息
     *
     * @param eventStatus 本次触发的事件
     */
    private void queryServer(final int eventStatus) {
        final String newsids = RecentPushRepository.getInstance().getAllNewsIds();

        // 记录本次发送的状态
        lastEventStatus = eventStatus;

        PushLogger.info("VisualNotifyRemoteController", "Start Query Visual Notify From Server. Event Status:" + lastEventStatus);

        // 标记一下「查询服务器时间间隔」
        FrequencyLimiter.markTriggered("visual_notify_query_server", true);

        // The query time was marked before sending, so a failed or cancelled request still blocks
        // new queries for queryIntervalMs.
        PushRequest request = PushRequestFactory.createSimulatePushRequest(eventStatus, newsids, PushStateChecker.isSameDayAsSaved());
        PushRequestSender.send(request, new PushCallback<VisualNotifyCmd>() {
            @Override
            public void onResult(PushRequest request, VisualNotifyCmd result) {
                // Code 0 is the only success; any other code is handled like a transport failure,
                // by showing the latest screen-off push.
                if (result.code == 0) {
                    PushLogger.info("VisualNotifyRemoteController", "RecvOK and Success.");
                    handleCmdData(result.data);
                } else {
                    PushLogger.error("VisualNotifyRemoteController", "Fail, Server Return Error, Return:" + result.code + ", Info:" + result.msg);
                    fallbackShowLatest();
                }
            }

            @Override
            public void onFailure(PushRequest request, OemPushError error, String msg) {
                PushLogger.error("VisualNotifyRemoteController", "Fail, Http Receive Error, RetCode" + error + ", Msg:" + msg);
                fallbackShowLatest();
            }

            @Override
            public void onCancelled(PushRequest request) {
                PushLogger.error("VisualNotifyRemoteController", "Fail, Http Receive Cancelled.");
                fallbackShowLatest();
            }
        }, VisualNotifyCmd.class);

        // Reported once per query attempt, whichever callback outcome follows.
        PushBossReport.reportVisualNotifyQuery(eventStatus);
    }

    /**
     * 查询服务器后处理server返回的指令数据
     */
    private void handleCmdData(VisualNotifyCmdData data) {
        // A null payload ends silently, without the fallback used for failed requests.
        if (data == null) {
            return;
        }

        String cmdType = data.type;
        String newsid = data.newsid;
        if (TextUtils.isEmpty(newsid)) {
            PushLogger.info("VisualNotifyRemoteController", "Server Return Empty NewsID.");
            return;
        }

        PushLogger.info("VisualNotifyRemoteController", "Server Return Command Type:" + cmdType + " NewsID:" + newsid);

        // 记录一下本次返回的NewsID
        lastNewsId = newsid;

        // 拿着带回来的NewsID去本地查下，看有没有这条News
        SavedPushNotification local = RecentPushRepository.getInstance().findByNewsId(newsid);
        // lastNewsId is already updated at this point, so a missing local record leaves lastSeq
        // from an earlier reply.
        if (local == null) {
            PushLogger.error("VisualNotifyRemoteController", "Cannot Find NewsID[" + newsid + "] in Recent Push, Ignore Visual Notify.");
            return;
        }

        // 拿到本地的「当时序列号」
        lastSeq = local.mSeq;

        // Type 1 shows a float notify with the server delay, 2 and 3 queue a lock-screen notify,
        // and 5 shows the latest screen-off push; any other type does nothing.
        if ("1".equals(cmdType)) {
            showFloatNotify(newsid, data.delay);
        }

        if ("2".equals(cmdType) || "3".equals(cmdType)) {
            showLockScreenNotify(newsid);
        }

        if ("5".equals(cmdType)) {
            showLatestScreenOff();
        }
    }

    // 展示「悬浮通知」
    private void showFloatNotify(String newsId, long delay) {
        PushLogger.info("VisualNotifyRemoteController",
                "Need FloatNotify, NewsID:" + newsId + " ServerReturnDelay:" + delay + (delay == 0 ? "(Auto)" : "s"));

        // 计算延迟时间，
        // 由于server端回传回来的按秒计算，取delay*1000
        FloatPushNotifySender sender = new FloatPushNotifySender();
        sender.setNewsId(newsId);
        // Seconds become milliseconds: a server delay of 30 gives 30,000 ms. The mark that follows
        // updates the time and daily count that canTrigger checks in shouldQuery.
        sender.scheduleShow(delay * 1000);

        // 标记本地上次展示「可视化推送」的展示时间
        FrequencyLimiter.markTriggered("show_visual_notify_", true, true);
    }

    // 展示「锁屏通知」
    private void showLockScreenNotify(String newsId) {
        PushLogger.info("VisualNotifyRemoteController", "Need LockScreenNotify, NewsID:" + newsId);
        // True while today's lock-screen count is under lockNotifyLimit; with the limit at 1, only
        // the first lock-screen request of a day is queued.
        boolean dailyShowLimit = FrequencyLimiter.isDailyCountBelow("show_lock_notify_", lockNotifyLimit);

        if (!dailyShowLimit) {
            PushLogger.info("VisualNotifyRemoteController", "Ignore Lock Notify: Showing Count Exceed Limit.");
            return;
        }

        // Both keys are marked after queuing, so a lock-screen show counts toward the overall
        // 12-per-day limit as well as the lock limit.
        LockScreenPushNotifySender.getInstance().submitPending(newsId);

        // 标记本地上次展示「可视化推送」的展示时间
        FrequencyLimiter.markTriggered("show_visual_notify_", true, true);
        // 本地上次展示LockScreen卡片的时间
        FrequencyLimiter.markTriggered("show_lock_notify_", true, true);
    }

    // 灭屏时候展示最新的推送
    private void showLatestScreenOff() {
        // Serves type 5 and every failed query, and updates neither lastNewsId nor lastSeq.
        String newsId = RecentPushRepository.getInstance().getLatestScreenOffNewsId();
        if (TextUtils.isEmpty(newsId)) {
            PushLogger.info("VisualNotifyRemoteController", "Try Fetch Latest Push Received in ScreenOff. Not Found Suitable.");
            return;
        }

        PushLogger.info("VisualNotifyRemoteController", "Fetch Latest Push Received in ScreenOff. NewsID:" + newsId);
        showFloatNotify(newsId, 0);
    }

    // 容错处理，查询server端不成功时默认展示
    private void fallbackShowLatest() {
        PushLogger.warn("VisualNotifyRemoteController", "Query Server Command Fail. Try Show Latest Push.");
        showLatestScreenOff();
    }

    private int parseEventType(String action) {
        // The checks run in order, so an action containing both Unlock and Pwr-On yields 1.
        if (TextUtils.isEmpty(action)) {
            return -1;
        }

        // 收到Unlock事件
        if (action.contains("Unlock")) {
            return 1;
        }

        // 收到Pwr-On事件
        if (action.contains("Pwr-On")) {
            return 2;
        }

        // 收到PwrOff事件
        if (action.contains("PwrOff")) {
            return 3;
        }

        return -1;
    }

}
