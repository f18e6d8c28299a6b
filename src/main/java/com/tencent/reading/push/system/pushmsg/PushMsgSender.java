/*
 * Filters incoming push messages for duplicates before handing them to a PushMsgHandler. dispatch
 * asks shouldSend, which checks an in-memory list of recent ids (filled by load() from
 * PushSeqStore) and then the file-backed id cache through PushIdFacade. Accepted messages are
 * reported, delivered to the listener when the network is connected, and their id recorded in both
 * stores. Until load() runs, recentIds is null, so only the file cache is consulted and nothing is
 * added to the list.
 */
package com.tencent.reading.push.system.pushmsg;

import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.system.PushSystemManager;
import com.tencent.reading.push.system.storage.PushIdFacade;
import com.tencent.reading.push.system.socket.util.NetUtil;
import com.tencent.reading.push.system.support.PushMsgHandler;
import com.tencent.reading.push.system.support.PushReporter;

import java.util.ArrayList;
import java.util.List;

public class PushMsgSender {

    private PushMsgHandler listener = null;
    private List<String> recentIds = null;
    /**
     * Static, so every sender instance shares this one lock for the recent-id list.
     */
    private static final Object lock = new Object();

    public void load() {
        loadRecentIds();
    }

    public void setListener(PushMsgHandler listener) {
        this.listener = listener;
    }

    protected void loadRecentIds() {
        synchronized (lock) {
            recentIds = PushSeqStore.loadList();
            if (recentIds == null) {
                recentIds = new ArrayList<String>();
            }
        }
    }

    /**
     * Removing then re-adding moves the id to the end, so the list runs oldest to newest. Past 50
     * entries the oldest goes: adding a 51st id drops index 0. The whole list is persisted on each
     * call.
     */
    private void recordId(String id) {
        synchronized (lock) {
            if (id != null && id.length() > 0) {
                if (recentIds != null) {
                    recentIds.remove(id);
                    recentIds.add(id);
                    if (recentIds.size() > 50) {
                        recentIds.remove(0);
                    }
                    PushSeqStore.saveObject(recentIds);
                }
                if (PushSystemManager.appContext != null) {
                    PushIdFacade.saveId(PushSystemManager.appContext, id);
                }
            }
        }
    }

    public boolean shouldSend(String id) {
        synchronized (lock) {
            // While PushStateFacade reports online, every id, even null or repeated, is accepted
            // without the duplicate checks.
            if (PushStateFacade.isOnline()) {
                return true;
            }
            // Outside the online case, a null or empty id counts as a duplicate.
            if (null == id || id.length() <= 0) {
                return false;
            }

            if (recentIds != null && recentIds.contains(id)) {
                return false;
            }
            return checkCache(id);
        }
    }

    /**
     * Without an application context the file cache can't be read, so the id is treated as new.
     */
    private boolean checkCache(String id) {
        if (PushSystemManager.appContext != null) {
            return PushIdFacade.isNewId(PushSystemManager.appContext, id);
        }
        return true;
    }

    public void dispatch(final Msg pushMsg, final String notifyId, final String pushId) {
        try {
            // The id is recorded after sendToListener returns, including when that call skipped
            // delivery for lack of a network connection.
            if (shouldSend(pushId)) {
                PushReporter.reportAccepted(pushMsg, pushId, notifyId);
                sendToListener(pushMsg, notifyId, false, pushId);
                recordId(pushId);
            } else {
                PushReporter.reportDuplicate(pushMsg, pushId, notifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendToListener(Msg pushMsg, String notifyId, boolean judge, String pushId) {
        // With no connection the message is dropped without any report.
        if (!NetUtil.isConnected()) {
            return;
        }
        if (listener != null) {
            listener.onPushMsg(pushMsg, notifyId, pushId);
        } else {
            PushReporter.reportUnhandled(pushMsg, pushId, notifyId);
        }
    }
}
