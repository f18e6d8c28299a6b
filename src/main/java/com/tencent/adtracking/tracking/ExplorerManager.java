/*
 * Keeps a table of explorers by key and polls them on one background thread. Each pass, spaced by
 * the configured delay, calls onExplore on explorers still exploring and drops those whose status
 * is UPLOADED or INVALID. Explorers are added or replaced by key, removed, or flagged for strong
 * interaction through synchronized methods. The polling pass takes the same manager monitor, so it
 * and these methods never interleave on the map. Explorers report exposure back through
 * onUrlExposed, which hands the url to the result callback on a fresh thread.
 */
package com.tencent.adtracking.tracking;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.tencent.adtracking.tracking.callback.ExploreCallback;
import com.tencent.adtracking.tracking.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExplorerManager implements ExploreCallback {
    /**
     * Keyed by exposure key, and guarded by this manager's monitor wherever this class touches it.
     */
    public HashMap<String, ViewAbilityExplorer> explorers;
    public Context context;
    private ScheduledExecutorService scheduler;
    /**
     * Milliseconds between the end of one pass and the start of the next.
     */
    private long inspectInterval;
    private ViewAbilityConfig config;
    private ScheduledFuture<?> scheduledFuture;
    public ResultCallback callback;

    public ExplorerManager(Context context, ResultCallback callback, ViewAbilityConfig viewAbilityConfig) {
        this.context = context;
        this.config = viewAbilityConfig;
        this.callback = callback;
        // A single thread, so polling passes never overlap each other.
        scheduler = Executors.newScheduledThreadPool(1);
        inspectInterval = viewAbilityConfig.getInspectInterval();
        explorers = new HashMap<String, ViewAbilityExplorer>();
        // Polling starts before any explorer exists; passes over an empty map return at once.
        scheduleTask();
    }

    private void scheduleTask() {
        try {
            // An initial delay of 0 runs the first pass immediately. With scheduleWithFixedDelay,
            // an exception escaping run would cancel all later runs, and run catches everything to
            // prevent that.
            scheduledFuture = scheduler.scheduleWithFixedDelay(new ExplorerCheckTask(), 0L, inspectInterval, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeExplorer(String expoKey) {
        ViewAbilityExplorer explorer = explorers.get(expoKey);
        if (explorer != null) {
            explorers.remove(expoKey);
        }
    }

    public synchronized void addExplorer(String adurl, View view, String expoKey, ViewAbilityStats result) {
        try {
            ViewAbilityExplorer explorer = explorers.get(expoKey);
            // An explorer already under this key gets a final upload with argument true and is
            // removed before its replacement is stored, so a key maps to at most one explorer.
            if (explorer != null) {
                explorer.uploadTrackResult(true);
                explorers.remove(expoKey);
            }
            explorer = new ViewAbilityExplorer(expoKey, adurl, view, config, result);
            // Registers this manager so the explorer's exposure reports arrive at onUrlExposed.
            explorer.setAbilityCallback(this);
            explorers.put(expoKey, explorer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void onStrongInteract(String epk) {
        ViewAbilityExplorer tracker = explorers.get(epk);
        if (tracker != null) {
            tracker.setStrongInteract(true);
            try {
                // The upload is attempted right after the flag is set; a failure is only printed
                // and the explorer stays in the map.
                tracker.uploadTrackResult(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onUrlExposed(final String adurl) {
        // The callback runs on a new thread per call, so the caller returns without waiting, and
        // results for separate urls may arrive in any order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(adurl);
            }
        });
        thread.start();
    }

    private final class ExplorerCheckTask extends TimerTask {
        @Override
        public void run() {
            // Holds the manager monitor for the whole pass, the same lock the synchronized methods
            // take.
            synchronized (ExplorerManager.this) {
            try {
                System.currentTimeMillis();
                int len = explorers.size();
                if (len == 0)
                    return;
                Log.i("WorkTask", "WorkTask len " + len);
                // Keys are collected and removed after the loop because removing from a HashMap
                // while iterating its keySet throws ConcurrentModificationException.
                List<String> deprecated = new ArrayList<String>();
                for (String key : explorers.keySet()) {
                    ViewAbilityExplorer tracker = explorers.get(key);
                    AbilityStatus viewState = tracker.getAbilityStatus();
                    if (viewState == AbilityStatus.UPLOADED
                            || viewState == AbilityStatus.INVALID) {
                        deprecated.add(key);
                        continue;
                    }
                    if (viewState == AbilityStatus.EXPLORERING) {
                        tracker.onExplore(context);
                    }
                }
                for (String key : deprecated) {
                    explorers.remove(key);
                }
                System.currentTimeMillis();
            } catch (Exception e) {
                // a failed pass is skipped; the next scheduled run tries again
            }
            }
        }
    }
}
