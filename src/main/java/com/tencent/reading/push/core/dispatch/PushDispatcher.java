/*
 * Decides whether an incoming push is shown or ignored as a duplicate, using a persisted list of
 * recently handled sequence IDs kept through PushSeqStore. init should run first so the list is
 * loaded from storage. handleMsg then asks shouldShow, reports to PushNotifier, delivers the
 * message to listener or PushNotifier, and records the seq. LOCK guards the shared list across
 * threads.
 */
package com.tencent.reading.push.core.dispatch;

import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.core.util.PrefsUtil;
import com.tencent.reading.push.core.notify.MsgHandler;
import com.tencent.reading.push.core.notify.PushNotifier;

import java.util.ArrayList;
import java.util.List;

public class PushDispatcher {
    private static final Object LOCK = new Object();

    public MsgHandler listener;
    private List<String> pushedSeqs;

    public void init() {
        loadSeqs();
    }

    /**
     * The seq is saved only after showing and delivering finish; if either throws, saving is
     * skipped and the same seq will pass shouldShow again.
     */
    public void handleMsg(Msg msg, String s, String seq) {
        try {
            if (shouldShow(seq)) {
                PushNotifier.showNotification(msg, seq, s);
                deliverMsg(msg, s, false, seq);
                saveSeq(seq);
                return;
            }

            PushNotifier.ignoreDuplicateMsg(msg, seq, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean shouldShow(String seq) {
        synchronized (LOCK) {
            if (SettingsBridge.isNotificationOn()) {
                return true;
            } else if (seq == null || seq.length() == 0) {
                return false;
            } else {
                // A null list, meaning init has not run, lets every non-empty seq through.
                return pushedSeqs == null || !pushedSeqs.contains(seq);
            }
        }
    }

    protected void loadSeqs() {
        synchronized (LOCK) {
            pushedSeqs = PushSeqStore.loadSeqList();

            if (pushedSeqs == null) {
                pushedSeqs = new ArrayList<>();
            }
        }
    }

    private void saveSeq(String seq) {
        synchronized (LOCK) {
            if (seq == null || seq.length() == 0) {
                return;
            }

            // Without init the list stays null, so nothing is recorded or persisted.
            if (pushedSeqs != null) {
                pushedSeqs.remove(seq);
                pushedSeqs.add(seq);

                // Removing and re-adding moves a repeated seq to the end, so index 0 is always the
                // oldest. Example: with 50 entries, a new seq makes 51 and the first one is
                // dropped.
                if (pushedSeqs.size() > 50) {
                    pushedSeqs.remove(0);
                }

                PushSeqStore.saveSeqList(pushedSeqs);
            }
        }
    }

    /**
     * Receives the seq as s from handleMsg; a set listener replaces the PushNotifier fallback
     * rather than running alongside it.
     */
    private void deliverMsg(Msg msg, String type, boolean isWidget, String s) {
        if (!PrefsUtil.isEnabled()) {
            return;
        }

        if (listener != null) {
            listener.onMessage(msg, type, s);
        } else {
            PushNotifier.dispatchMsg(msg, s, type);
        }
    }
}
