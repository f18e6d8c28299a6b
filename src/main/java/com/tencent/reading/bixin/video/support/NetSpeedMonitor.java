/*
 * Measures this app's download rate on its own handler thread. start() records a baseline of
 * received bytes and schedules speedRunnable, which every 500 ms reports the byte delta as bytes
 * per second to the current listener and reposts itself while running is true. stop() clears
 * running and the listener and drops pending posts. start, stop and the repost check all lock the
 * monitor, so a stop cannot slip between the check and the repost.
 */
package com.tencent.reading.bixin.video.support;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.reading.utils.AppGlobals;

/**
 * 监测网络速度
 */
public class NetSpeedMonitor {
    private volatile long lastRxBytes; // 总共已下载的字节数
    private HandlerThread handlerThread;
    public Handler handler;

    /**
     * Set by the constructor; queryUid returns 0 if the package lookup fails.
     */
    private static int appUid = -1;
    public SpeedListener listener;
    private boolean running;

    public interface SpeedListener {
        void onSpeedChanged(long bytes);
    }

    private NetSpeedMonitor() {
        handlerThread = new HandlerThread("NetSpeed");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        appUid = queryUid();
    }

    private static class InstanceHolder {
        public static NetSpeedMonitor instance;

        static {
            instance = new NetSpeedMonitor();
        }
    }

    private static int queryUid() {
        int uid = 0;
        PackageManager pm = AppGlobals.getApplication().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(AppGlobals.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            uid = info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    public static NetSpeedMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public long getSpeed() {
        long now = TrafficStats.getUidRxBytes(appUid);
        // Scales the delta over one 500 ms tick to per second: 250,000 bytes since the last read
        // gives 500,000.
        long speed = (now - lastRxBytes) * 1000 / 500;
        lastRxBytes = now;
        return speed;
    }

    public Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            // Copied to a local so stop() nulling the field on another thread cannot leave a null
            // between the check and the call.
            SpeedListener current = listener;
            if (current != null) {
                current.onSpeedChanged(getSpeed());
            }
            // Reschedules itself every 500 ms until stop().
            synchronized (NetSpeedMonitor.this) {
                if (running) {
                    handler.postDelayed(speedRunnable, 500);
                }
            }
        }
    };

    /**
     * 重新启动速度监控
     */
    public synchronized void start() {
        if (!handlerThread.isAlive()) {
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // A fresh baseline makes the first tick report only bytes since this start, not the
        // cumulative total.
        lastRxBytes = TrafficStats.getUidRxBytes(appUid);
        running = true;
        // Drops any queued run so repeated start() calls keep a single loop.
        handler.removeCallbacks(speedRunnable);
        handler.postDelayed(speedRunnable, 500);
    }

    /**
     * 中断监控
     */
    public synchronized void stop() {
        running = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
