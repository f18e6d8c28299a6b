/*
 * Singleton that fans a wake request out to every registered WakeListener, registering five
 * default sources when first created. A wake is throttled by WakeConfig.minWakeInterval through
 * lastCheckTime and reported to WakeRecorder as either a wake or too frequent. stopAll and
 * releaseAll notify each listener and then empty the list, so later wakes reach nobody until
 * listeners are added again.
 */
package com.tencent.reading.push.wake;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.tencent.reading.push.wake.gtu.GtuWakeTask;
import com.tencent.reading.push.wake.receiver.ReceiverWake;
import com.tencent.reading.push.wake.service.ServiceWake;
import com.tencent.reading.push.wake.shake.ShakeWake;
import com.tencent.reading.push.wake.syncaccount.SyncWake;

public class WakeManager {
    private final List<WakeListener> listeners = new ArrayList<WakeListener>();
    private static WakeManager instance = null;

    private long lastCheckTime = 0L;

    private WakeManager() {
        registerDefaults();
    }

    public synchronized static WakeManager getInstance() {
        if (WakeManager.instance == null) {
            WakeManager.instance = new WakeManager();
        }
        return WakeManager.instance;
    }

    /**
     * lastCheckTime moves only on success: with the mark at 10000, a call at 13000 is rejected
     * (3000 < 5000) and one at 15000 passes and becomes the new mark. The first call always passes
     * since the mark starts at 0.
     */
    private boolean shouldWake() {
        long currentMills = System.currentTimeMillis();
        boolean shouldWake = currentMills - this.lastCheckTime >= WakeConfig.minWakeInterval;
        if (shouldWake) lastCheckTime = currentMills;
        return shouldWake;
    }

    private void registerDefaults() {
        this.listeners.clear();
        this.addListener(ServiceWake.getInstance());
        this.addListener(SyncWake.getInstance());
        this.addListener(ReceiverWake.getInstance());
        this.addListener(ShakeWake.getInstance());
        this.addListener(GtuWakeTask.getInstance());
    }

    public void stopAll() {
        Iterator iterator = listeners.iterator();
        for (; iterator.hasNext(); ((WakeListener) iterator.next()).onStop()) ;
        listeners.clear();
    }

    public void addListener(WakeListener listener) {
        // Duplicates are dropped, so WakeRecorder.register fires once per listener.
        if (this.listeners.contains(listener)) return;
        this.listeners.add(listener);
        WakeRecorder.register(listener);
    }

    public void wake(String tag) {
        if (shouldWake()) {
            WakeRecorder.recordWake(tag);
            Iterator iterator = listeners.iterator();
            for (; iterator.hasNext(); ((WakeListener) iterator.next()).onWake()) ;
        } else {
            WakeRecorder.recordTooFrequent(tag);
        }
    }

    public void releaseAll() {
        Iterator iterator = listeners.iterator();
        for (; iterator.hasNext(); ((WakeListener) iterator.next()).onRelease()) ;
        listeners.clear();
    }
}
