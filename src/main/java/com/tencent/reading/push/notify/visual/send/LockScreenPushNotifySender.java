/*
 * Singleton that shows this app's pending push on the lock screen, unless another app's
 * lock-screen push was received later. submitPending stores the news id in SharedPreferences, then
 * reads the saved push time and passes it to NotifyBroadcaster.sendClearLockScreen.
 * recordExternalPushTime stores a time reported from outside. When sendLockScreenNotify fires,
 * checkExternalHalt compares both times and resets them. If the external time is later, the lock
 * activity is closed and the pending id is cleared; otherwise the pending push is shown and its id
 * cleared. darkModeFlag gates submitting, recording and sending.
 */
package com.tencent.reading.push.notify.visual.send;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.notify.NotifyStyleConfig;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.notify.lock.LockActivity;
import com.tencent.reading.push.notify.lock.LockNotifyManager;
import com.tencent.reading.push.notify.visual.NotifyBroadcaster;
import com.tencent.reading.push.notify.visual.RecentPushRepository;
import com.tencent.reading.push.notify.visual.SavedPushNotification;
import com.tencent.reading.push.runtime.PushLogger;

/**
 * 息屏推送显示管理类（The Same As FloatPushNotifySender）
 */
public class LockScreenPushNotifySender extends VisualPushNotifySender {


    private static LockScreenPushNotifySender instance;


    /**
     * 单例实现
     */
    public static synchronized LockScreenPushNotifySender getInstance() {
        if (instance == null) {
            instance = new LockScreenPushNotifySender();
        }
        return instance;
    }

    @Override
    public void submitPending(String newsId) {
        // recordPushTime runs even when super.submitPending stored nothing. It checks the empty id
        // and darkModeFlag itself, but not the system notification switch.
        super.submitPending(newsId);
        recordPushTime(newsId);
    }


    /**
     * 记录本应用最新一条息屏推送的时间，并发出广播
     */
    private void recordPushTime(String newsId) {
        //如果简洁模式没有打开，那么就不记录了
        if (!TextUtils.isEmpty(newsId) && NotifyStyleConfig.darkModeFlag) {
            SavedPushNotification savedPushNotification = RecentPushRepository.getInstance().findByNewsId(newsId);
            // If the push is no longer in the repository, ourPushTime keeps its previous value and
            // nothing is sent.
            if (savedPushNotification == null) {
                return;
            }
            ourPushTime = savedPushNotification.mTime;
            NotifyBroadcaster.sendClearLockScreen(ourPushTime);
        }
    }

    @Override
    protected boolean isAllowed() {
        if (!NotifyStyleConfig.darkModeFlag) {
            PushLogger.info("LockScreenPushNotify", "LockScreen Push Notification Not Allowed: Config Disabled.");
            return false;
        }

        return super.isAllowed();
    }


    /**
     * 息屏推送被触发
     */
    public void sendLockScreenNotify() {

        //如果简洁模式没有打开，那么就不发了
        if (!NotifyStyleConfig.darkModeFlag) {
            return;
        }
        //发现了外部APP的息屏推送
        if (checkExternalHalt()) {
            return;
        }

        //Case1:本体APP的息屏推送
        if (!TextUtils.isEmpty(getPendingNewsId())) {
            // showPending reads the id before it returns, so clearing it right afterwards does not
            // cancel a display that is still waiting for its image.
            showPending();
            clearPendingNewsId();
        }
    }

    /**
     * 在息屏推送被触发时进行判断和重置:
     * 判断的是上次息屏推送的发送时间和（本应用）上一次发送息屏推送的发送时间
     * 对比的顺序不能出错，大概就是这样的：外部时间>本地时间
     *
     * @return 检测到了外来的息屏推送
     */
    private boolean checkExternalHalt() {
        // Both times are copied into locals and zeroed before the comparison, so each trigger uses
        // them once. A time recorded before an earlier trigger never affects a later one.
        long ourTime = ourPushTime;
        long externalTime = externalPushTime;
        //重置时间，记录的时间只对当前这次判断有效
        ourPushTime = 0;
        externalPushTime = 0;
        //Case2：其他APP的息屏推送
        // ourTime externalTime均不为0时，说明外部APP也发送了息屏推送
        if (ourTime != 0 && externalTime != 0) {
            PushLogger.info("LockScreenPushNotify", "HaltLockNotify: Detected External App Both Have Lock Notify, Our Push Time:[" + ourTime + "]"+  " Their Push Time:[" + externalTime + "]");
            // 外部APP的推送时间晚于本地推送时间时，终止本应用的息屏推送。
            if (externalTime > ourTime) {
                haltLockScreen();
                return true;
            } else {
                PushLogger.info("LockScreenPushNotify", "HaltLockNotify: Our Push Received Later Than External App's, Ignore Halt.");
            }
        }
        return false;
    }

    @Override
    protected String getPendingNewsId() {
        // Replaces the base class's in-memory field with a preference entry, so the pending id
        // outlives this object; the default "" counts as nothing pending.
        return PushAppFacade.getApplication().getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE).getString("lock_screen_push_pending_newsid", "");
    }

    @Override
    protected void setPendingNewsId(String newsId) {
        android.content.SharedPreferences.Editor edit = PushAppFacade.getApplication().getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE).edit();
        edit.putString("lock_screen_push_pending_newsid", newsId);
        // apply writes to disk later, but the in-memory preferences change at once, so a
        // getPendingNewsId right after sees the new id.
        edit.apply();
    }

    @Override
    protected void showNotify(VisualNotifyData data) {
        LockNotifyManager.getInstance().addNotify(data);
        PushLogger.info("LockScreenPushNotify", "Show LockScreen Push Notification. Title:" + data.mTitle);
    }

    /**清理Pending的推送Id，避免它留到下次息屏*/
    private void clearPendingNewsId() {
        setPendingNewsId("");
    }

    /**
     * 接收到外部app发出的终止息屏推送广播，记录其推送时间
     */
    public void recordExternalPushTime(long timeLockNotifyReceived) {
        PushLogger.info("LockScreenPushNotify", "HaltLockNotify: Receive External App Halt Lock Notify Broadcast. External Push Received Time: [" + timeLockNotifyReceived + "]");
        // Only the latest external time is kept, and the next checkExternalHalt consumes and
        // resets it.
        externalPushTime = timeLockNotifyReceived;
    }

    /**
     * 尝试关闭息屏推送Activity，并清理Pending的推送
     */
    private void haltLockScreen() {
        //如果息屏推送activity处于弹出状态，就把它关闭掉。
        if (LockActivity.tryForceClose()) {
            PushLogger.info("LockScreenPushNotify", "HaltLockNotify: Force Finish Lock Screen Activity.");
        }

        // The activity is closed even when no id is pending; this check only decides whether there
        // is an id to clear.
        String pendingNewsId = getPendingNewsId();
        if (TextUtils.isEmpty(pendingNewsId)) {
            PushLogger.info("LockScreenPushNotify", "HaltLockNotify: No Pending Lock Notify, Ignore Halt.");
            return;
        }

        clearPendingNewsId();
        PushLogger.info("LockScreenPushNotify", "HaltLockNotify: Pending Notify(" + pendingNewsId + ") Cleared.");
    }

    /**
     * Time of this app's latest recorded lock-screen push, taken from the saved push; 0 means none
     * since the last trigger.
     */
    private long ourPushTime = 0;
    private long externalPushTime = 0;


}
