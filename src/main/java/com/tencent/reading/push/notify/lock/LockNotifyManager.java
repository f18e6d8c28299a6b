/*
 * Holds the process-wide list of notifications waiting for the lock screen and carries out the
 * user's choice on them. Callers queue items with addNotify. LockActivity reads the list to fill
 * its rows and calls dismissAll or onItemClicked; each of these empties the list and then notifies
 * NotifyCallbackHolder.
 */
package com.tencent.reading.push.notify.lock;

import com.tencent.reading.push.notify.NotifyCallbackHolder;
import com.tencent.reading.push.notify.VisualNotifyManager;
import com.tencent.reading.push.notify.data.VisualNotifyData;

import java.util.ArrayList;

public class LockNotifyManager {
    private static LockNotifyManager sInstance;
    /**
     * Shared with LockActivity, which reads it directly; insertion order is row order.
     */
    public final ArrayList<VisualNotifyData> notifications = new ArrayList<>();

    public static synchronized LockNotifyManager getInstance() {
        LockNotifyManager lockNotifyManager;
        synchronized (LockNotifyManager.class) {
            if (sInstance == null) {
                sInstance = new LockNotifyManager();
            }
            lockNotifyManager = sInstance;
        }
        return lockNotifyManager;
    }

    public void addNotify(VisualNotifyData data) {
        this.notifications.add(data);
    }

    private void clearNotifications() {
        this.notifications.clear();
    }

    void dismissAll() {
        clearNotifications();
        NotifyCallbackHolder.notifyClick();
    }

    void onItemClicked(int index) {
        // An out-of-range index shows nothing, but the list is still cleared and the callback
        // still fires.
        if (index >= 0 && index < this.notifications.size()) {
            VisualNotifyData data = this.notifications.get(index);
            VisualNotifyManager.getInstance().show(data, "Lock");
        }
        clearNotifications();
        NotifyCallbackHolder.notifyDismiss();
    }
}
