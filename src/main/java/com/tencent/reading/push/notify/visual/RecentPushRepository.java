/*
 * Keeps a short history of recent pushes, newest first, saved as a serialized list in PushPrefs.
 * The singleton loads the saved list once, on first use. onNewPush and removeBySeq change the
 * in-memory list and write it back, trimmed to sMaxCount. findByNewsId searches the in-memory list
 * for a push with a given news id that is still within sExpireMillis.
 */
package com.tencent.reading.push.notify.visual;

import android.text.TextUtils;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushPrefs;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.util.SerializationUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentPushRepository {
    /**
     * 14400000 ms is four hours; findByNewsId ignores entries older than this.
     */
    public static long sExpireMillis = 14400000;
    /**
     * Largest number of entries kept; saveToDisk drops the oldest ones beyond it.
     */
    public static int sMaxCount = 5;
    private static RecentPushRepository sInstance;
    private final List<SavedPushNotification> mNotifications = new ArrayList();

    private RecentPushRepository() {
        List<SavedPushNotification> items = readSaved();
        // When reading fails, readSaved returns null and the list starts empty.
        if (items != null) {
            this.mNotifications.clear();
            this.mNotifications.addAll(items);
        }
        String ids = "";
        for (SavedPushNotification notification : this.mNotifications) {
            if (notification != null) {
                ids = ids + (notification.mMsg == null ? "null" : notification.mMsg.getNewsId()) + " ";
            }
        }
        PushLog.logDebug("RecentPushRepository", "Read Saved Noti Finish. NewsIDs:" + ids + " Count:" + this.mNotifications.size());
    }

    public static synchronized RecentPushRepository getInstance() {
        RecentPushRepository recentPushRepository;
        synchronized (RecentPushRepository.class) {
            if (sInstance == null) {
                sInstance = new RecentPushRepository();
            }
            recentPushRepository = sInstance;
        }
        return recentPushRepository;
    }

    private List<SavedPushNotification> readSaved() {
        try {
            String notiList = PushPrefs.getPushRecentPushList();
            // Any exception while reading or deserializing is logged, and null is returned.
            return (List) SerializationUtil.deserialize(notiList);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean saveToDisk() {
        // The list is newest first, so removing from the end drops the oldest. Example: with
        // sMaxCount 5 and six entries, the entry at index 5 is removed before writing.
        while (this.mNotifications.size() > sMaxCount) {
            List<SavedPushNotification> list = this.mNotifications;
            list.remove(list.size() - 1);
        }
        try {
            // A write failure returns false, but the trimmed in-memory list is kept either way.
            String serialized = SerializationUtil.serialize(this.mNotifications);
            PushPrefs.setPushRecentPushList(serialized);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onNewPush(Msg pushMsg, String seq, int notifyID) {
        SavedPushNotification notification = new SavedPushNotification(pushMsg, seq, notifyID);
        // Inserted at index 0 to keep the list newest first, which the trimming and findByNewsId's
        // newest match rely on.
        this.mNotifications.add(0, notification);
        saveToDisk();
        PushLog.logDebug("RecentPushRepository", "onNewPush Seq:" + seq + " NewsID:" + (pushMsg == null ? "null" : pushMsg.getNewsId()) + " Count:" + this.mNotifications.size());
    }

    public void removeBySeq(String seq) {
        if (TextUtils.isEmpty(seq)) {
            return;
        }
        SavedPushNotification notification = null;
        // Only the first entry with this seq is removed, and the list is rewritten to disk only
        // when such an entry was found.
        Iterator<SavedPushNotification> it = this.mNotifications.iterator();
        while (true) {
            if (it.hasNext()) {
                SavedPushNotification item = it.next();
                if (seq.equals(item.mSeq)) {
                    notification = item;
                    break;
                }
            } else {
                break;
            }
        }
        if (notification != null) {
            this.mNotifications.remove(notification);
            saveToDisk();
            PushLog.logDebug("RecentPushRepository", "Remove User Clicked/Deleted SavedNoti. Seq:" + seq + " NewsID:" + (notification.mMsg == null ? "null" : notification.mMsg.getNewsId()) + " Count:" + this.mNotifications.size());
        }
    }

    /**
     * The newest saved push of this news id that is at most sExpireMillis old, or null.
     */
    public SavedPushNotification findByNewsId(String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return null;
        }
        // Walks the list newest first, so the first match inside the expiry window is the newest
        // valid one. Example with the four-hour default: an entry saved 3 hours ago matches, while
        // a newest entry saved 5 hours ago is skipped, and so is any older entry for that id.
        for (SavedPushNotification notification : this.mNotifications) {
            if (notification != null && notification.mMsg != null && newsId.equals(notification.mMsg.getNewsId())
                    && System.currentTimeMillis() - notification.mTime <= sExpireMillis) {
                return notification;
            }
        }
        return null;
    }
}
