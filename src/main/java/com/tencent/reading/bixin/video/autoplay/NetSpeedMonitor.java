/*
 * Measures this app's download speed by sampling TrafficStats received bytes for its uid every 500
 * ms on a background HandlerThread. Each sample's byte difference is scaled to bytes per second
 * and passed to a SpeedListener. The single instance is created lazily through a holder class, and
 * its constructor starts the thread and resolves the uid. start sets the byte baseline and
 * schedules the sample task, which reposts itself while running. stop clears the flag, the
 * listener and all pending tasks.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.reading.utils.AppGlobals;

public class NetSpeedMonitor {
    private Handler handler;

    private HandlerThread handlerThread;

    private volatile long lastRxBytes;

    private static int uid = -1;

    private NetSpeedMonitor() {
        handlerThread = new HandlerThread("NetSpeed");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        uid = getUid();
    }

    private static class SingletonHolder {
        private static NetSpeedMonitor INSTANCE = new NetSpeedMonitor();
    }

    public static NetSpeedMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void start() {
        if (!handlerThread.isAlive()) {
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // Sets the baseline so the first sample counts only bytes received since start.
        lastRxBytes = TrafficStats.getUidRxBytes(uid);
        running = true;
        // Drops any pending sample first, so calling start twice leaves one repeating chain
        // instead of two.
        handler.removeCallbacks(sampleTask);
        handler.postDelayed(sampleTask, 500);
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    public synchronized void stop() {
        running = false;
        // The listener is cleared here, so setListener must be called again before the next start
        // delivers anything.
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private SpeedListener listener;

    private boolean running;

    private long computeSpeed() {
        long curRxBytes = TrafficStats.getUidRxBytes(uid);
        long speed = (curRxBytes - lastRxBytes);
        lastRxBytes = curRxBytes;

        // The difference covers one 500 ms interval, so × 1000 / 500 gives bytes per second; e.g.
        // 300,000 new bytes gives 600,000.
        return speed * 1000 / 500;
    }

    private static int getUid() {
        // Stays 0 if the package lookup fails.
        int uid = 0;

        PackageManager pm = AppGlobals.getApplication().getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(AppGlobals.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            uid = app.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return uid;
    }

    private Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            // Takes a local copy because stop can set the field to null from another thread
            // between the check and the call.
            SpeedListener listenerSnap = listener;

            if (listenerSnap != null) {
                listenerSnap.onSpeedChanged(computeSpeed());
            }

            // Synchronized with start and stop, so a stop cannot land between the running check
            // and the repost and leave a chain alive.
            synchronized (NetSpeedMonitor.this) {
                if (running) {
                    handler.postDelayed(sampleTask, 500);
                }
            }
        }
    };


    public interface SpeedListener {
        void onSpeedChanged(long speed);
    }
}
