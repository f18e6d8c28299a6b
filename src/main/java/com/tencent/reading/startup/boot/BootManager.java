/*
 * Holds the process-wide boot state and coordinates the boot stage. start reads from BootPrefs
 * whether this version code is booting for the first time and whether this is a fresh install.
 * startStageAsync then enters the business stage on the main thread, which notifies BootBusiness
 * and then the registered listeners with onBootStarted. BootBusiness later calls finishPending,
 * which sends onBootFinished once and drops the listener list.
 */
package com.tencent.reading.startup.boot;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.reading.startup.boot.base.BootStageListener;
import com.tencent.reading.startup.boot.base.IKBoot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BootManager {
    /**
     * volatile, so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile BootManager instance = null;
    public static class BootStatus {
        boolean firstBoot;
        boolean newInstall;
        public Intent intent;
        public int delayLevel = 1;
    }
    /**
     * The last date seen, as yyyy-MM-dd. It is set on construction and replaced by isDateChanged.
     */
    private static String today;
    public BootStatus status = new BootStatus();
    boolean started = false;
    private BootStageListener stageListener = new BootBusiness();
    int stage = -1;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    Object lock = new Object();
    ArrayList<IKBoot.BootStateListener> listeners = null;
    boolean pendingDone = false;

    private BootManager() {
        today = currentDate();
    }


    public static BootManager getInstance() {
        if (instance == null) {
            synchronized (BootManager.class) {
                if (instance == null) {
                    instance = new BootManager();
                }
            }
        }
        return instance;
    }

    public static String currentDate() {
        try {
            Date dt = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public void start() {
        if (started) {
            return;
        }
        started = true;
        // flag 4 is set once this version has booted
        status.firstBoot = BootPrefs.isFlagClear(4);
        if (status.firstBoot) {
            BootPrefs.addFlags(4);
        }
        // Because of the short-circuit, getLastBuildNo, which also saves the current version code,
        // runs only on a first boot. A previous build number of 0 or less (0 is the default when
        // none was saved) marks a new install.
        status.newInstall = status.firstBoot && BootPrefs.getLastBuildNo() <= 0;
    }

    public boolean isFirstBoot() {
        return status.firstBoot;
    }

    void enterStage() {
        // stage 1: business stage entered
        if (stage == 1) {
            return;
        }
        stage = 1;
        notifyStageListeners();
    }

    public boolean isNewInstall() {
        return status.newInstall;
    }

    void notifyStageListeners() {
        // BootBusiness is told first, outside the lock. Registered listeners get onBootStarted
        // afterwards, and null entries are skipped.
        stageListener.onStageNotified(status.firstBoot);
        synchronized (lock) {
            if (listeners != null) {
                for (int idx = 0; idx < listeners.size(); idx++) {
                    if (listeners.get(idx) != null) {
                        listeners.get(idx).onBootStarted(status.intent,status.firstBoot);
                    }
                }
            }
        }
    }

    public boolean isDateChanged() {
        String cur = currentDate();
        // Returns true once for each new day seen, because the stored date is replaced on the
        // first mismatch.
        if (!TextUtils.equals(cur, today)) {
            today = cur;
            return true;
        }
        return false;
    }

    public void startStageAsync() {
        stageListener.onStageStart();
        // enterStage runs on the main looper, and only the first entry into stage 1 notifies
        // listeners.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                enterStage();
            }
        });
    }

    void finishPending() {
        if (pendingDone) {
            return;
        }
        pendingDone = true;
        synchronized (lock) {
            if (listeners != null) {
                for (int idx = 0; idx < listeners.size(); idx++) {
                    if (listeners.get(idx) != null) {
                        listeners.get(idx).onBootFinished(status.intent,status.firstBoot);
                    }
                }
                // The list is nulled after the finish callbacks, so a second finishPending, or one
                // made with no listeners, notifies nobody.
                listeners.clear();
                listeners = null;
            }
        }
    }
}
