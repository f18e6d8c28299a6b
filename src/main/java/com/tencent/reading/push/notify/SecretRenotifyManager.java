/*
 * Keeps a short record of recently posted push notifications, split by whether the screen was on
 * when each was posted, and saves both lists to SharedPreferences. The singleton decides once, at
 * creation, whether it is active: remoteEnabled must be true and HuaweiPushUtil.isEmuiVersion4Or5
 * must hold. When inactive, saveNotification and removeBySeq do nothing. Each list keeps at most
 * three entries, dropping the oldest first, and every change rewrites both lists under
 * "sp_pushMsg".
 */
package com.tencent.reading.push.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.huawei.HuaweiPushUtil;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.util.SerializationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecretRenotifyManager {
    /**
     * dayMillis is 24 × 60 × 60 × 1000, and renotifyDelayMillis of 300000 is five minutes.
     */
    public static long dayMillis = 86400000;
    static SecretRenotifyManager instance = null;
    public static boolean remoteEnabled = false;
    public static long renotifyDelayMillis = 300000;
    public static boolean extraSwitch;
    private boolean enabled;
    /**
     * Both lists are oldest first, and trimming removes index 0.
     */
    private final List<SavedNotify> seenList = new ArrayList<>();
    private final List<SavedNotify> unseenList = new ArrayList<>();

    public static class SavedNotify implements Serializable {
        private static final long serialVersionUID = 660600920705344175L;
        Msg msg;
        int notifyId;
        String seq;
        long time;

        public SavedNotify(Msg msg, String seq, int notifyId) {
            this.msg = msg;
            this.seq = seq;
            // time is the moment this record is created, not when the message was sent.
            this.time = System.currentTimeMillis();
            this.notifyId = notifyId;
        }

        /**
         * The no-argument constructor leaves every field null or zero.
         */
        public SavedNotify() {
        }
    }

    private SecretRenotifyManager() {
        // remoteEnabled is read only here, so it must be set before the first getInstance call;
        // later changes do not affect an existing instance.
        boolean enabled = remoteEnabled && HuaweiPushUtil.isEmuiVersion4Or5();
        this.enabled = enabled;
        PushLog.logDebug("RenotifyManager", !enabled ? "Disable in this device or RemoteConfig turn off." : "Enable in this device.");
    }

    public static synchronized SecretRenotifyManager getInstance() {
        SecretRenotifyManager secretRenotifyManager;
        synchronized (SecretRenotifyManager.class) {
            if (instance == null) {
                instance = new SecretRenotifyManager();
            }
            secretRenotifyManager = instance;
        }
        return secretRenotifyManager;
    }

    private void saveLists() {
        saveList("renotify_notification_seen_list", this.seenList);
        saveList("renotify_notification_unseen_list", this.unseenList);
    }

    private static void saveList(String key, List<SavedNotify> list) {
        // The whole list is stored as one serialized string. apply writes it asynchronously, and
        // AppBridge.getApplication must be non-null.
        String serialized = SerializationUtil.serialize(list);
        Context application = AppBridge.getApplication();
        SharedPreferences.Editor editor = application.getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putString(key, serialized);
        editor.apply();
    }

    private boolean isScreenOn() {
        return !isScreenOff();
    }

    /**
     * Uses the same checks as ScreenStateUtils.isScreenOff. An unknown state counts as on, which
     * files the entry as seen.
     */
    private boolean isScreenOff() {
        Context application = AppBridge.getApplication();
        if (application == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                Display[] displays = ((DisplayManager) application.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
                if (displays != null && displays.length > 0) {
                    boolean allOff = true;
                    for (Display display : displays) {
                        if (display.getState() != Display.STATE_OFF) {
                            allOff = false;
                        }
                    }
                    if (allOff) {
                        return true;
                    }
                }
            } else if (!((PowerManager) application.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    public void saveNotification(Msg msg, String seq, int notifyId) {
        if (this.enabled) {
            SavedNotify savedNotify = new SavedNotify(msg, seq, notifyId);
            // Screen on files the entry as seen, and screen off files it as unseen.
            if (isScreenOn()) {
                addSeen(savedNotify);
            } else {
                addUnseen(savedNotify);
            }
        }
    }

    private void addUnseen(SavedNotify savedNotify) {
        PushLog.logDebug("RenotifyManager", "Add Unseen: " + savedNotify.notifyId + " - " + savedNotify.msg);
        this.unseenList.add(savedNotify);
        // With three entries already stored, adding a fourth removes index 0, which leaves the
        // three newest.
        while (this.unseenList.size() > 3) {
            this.unseenList.remove(0);
        }
        saveLists();
    }

    private void addSeen(SavedNotify savedNotify) {
        PushLog.logDebug("RenotifyManager", "Add Seen: " + savedNotify.notifyId + " - " + savedNotify.msg);
        this.seenList.add(savedNotify);
        while (this.seenList.size() > 3) {
            this.seenList.remove(0);
        }
        saveLists();
    }

    public void removeBySeq(String seq) {
        if (this.enabled) {
            PushLog.logDebug("RenotifyManager", "Remove/Click seq: " + seq);
            SavedNotify unseenMatch = null;
            SavedNotify seenMatch = null;
            // The loop keeps the last match, so when two entries share a seq, one call removes
            // only the later one. A null seq matches nothing.
            for (SavedNotify seen : this.seenList) {
                if (isSameSeq(seen.seq, seq)) {
                    seenMatch = seen;
                }
            }
            if (seenMatch != null) {
                this.seenList.remove(seenMatch);
            }
            for (SavedNotify unseen : this.unseenList) {
                if (isSameSeq(unseen.seq, seq)) {
                    unseenMatch = unseen;
                }
            }
            if (unseenMatch != null) {
                this.unseenList.remove(unseenMatch);
            }
            // Both lists are rewritten even when nothing matched.
            saveLists();
        }
    }

    private boolean isSameSeq(String storedSeq, String seq) {
        return storedSeq != null && storedSeq.equals(seq);
    }
}
