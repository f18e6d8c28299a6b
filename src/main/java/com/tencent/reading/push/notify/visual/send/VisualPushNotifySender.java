/*
 * Base for senders that remember one pending news id and later show it as a visual notification.
 * submitPending stores the id only when it is non-empty and isAllowed passes. Subclasses add
 * switches to isAllowed and may move the storage by overriding the getter and setter. showPending
 * finds the id among recent pushes and inflates it with a new VisualNotifyInflater, whose callback
 * onInflated hands the data to the subclass's showNotify.
 */
package com.tencent.reading.push.notify.visual.send;

import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.notify.visual.RecentPushRepository;
import com.tencent.reading.push.notify.visual.SavedPushNotification;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.utils.notification.NotificationHelper;

/**
 * A Abstract Base Class Responsible For Show DarkPushtNotification , Controlling
 * When and How Does The Visual Push Showing.
 * 显示时会按Pending的newsId去最近的推送中查找数据，找不到则放弃显示。
 */

public abstract class VisualPushNotifySender implements VisualNotifyInflater.InflateCallback{

    /**
     * volatile makes a write visible to readers on other threads, such as the main-looper task
     * posted by FloatPushNotifySender.
     */
    private volatile String pendingNewsId;

    public VisualPushNotifySender() {}


    /**
     * 保存待显示推送的newsId
     */
    public void submitPending(String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        // isAllowed is checked only here; showPending does not check it again, so a switch turned
        // off after submitting does not stop the display.
        if (!isAllowed()) {
            return;
        }

        setPendingNewsId(newsId);
    }


    /**
     * Only If All Condition Meet, Showing Permitted and Return True.
     */
    protected boolean isAllowed() {
        //0,Those Noticeable Notification Only Can Show If SystemNotifyAllowed.
        if (!NotificationHelper.isNotificationAllowed(PushAppFacade
                .getApplication(), true)) {
            PushLogger.info("VisualPushNotifySender", "Visual Push Notification Not Allowed: System Notify Switch Closed.");
            return false;
        }

        return true;
    }


    protected void setPendingNewsId(String pendingNewsId) {
        this.pendingNewsId = pendingNewsId;
    }

    protected String getPendingNewsId() {
        return pendingNewsId;
    }

    protected abstract void showNotify(VisualNotifyData visualNotifyData);


    /**
     * Try to Display Pending Notification
     */
    protected void showPending() {
        String newsId = getPendingNewsId();
        SavedPushNotification pushNotification = RecentPushRepository.getInstance().findByNewsId(newsId);

        // The push may have left the recent list since it was submitted; then nothing is shown and
        // the pending id stays as it was.
        if (pushNotification == null) {
            PushLogger.info("VisualPushNotifySender", "Try Show Visual Push Notification, But Cannot Find Pending Notify. Maybe: 1.User have clicked. 2. A new push overlap it.");
            return;
        }

        // A new inflater on each call, since one inflater holds the state of a single load.
        VisualNotifyInflater inflater = new VisualNotifyInflater(this);
        inflater.inflate(pushNotification);
    }

    @Override
    public void onInflated(VisualNotifyData inflatedNotifyData, boolean isSuccess) {
        // isSuccess is ignored, so data whose image failed is shown without it; only null data,
        // from a missing push or message, is dropped.
        if (inflatedNotifyData == null) {
            PushLogger.error("VisualPushNotifySender", "No NotifyData After Inflate VisualNotify.");
            return;
        }

        showNotify(inflatedNotifyData);
    }
}
