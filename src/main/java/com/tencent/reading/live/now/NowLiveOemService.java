/*
 * Runs a background service for live rooms, started only when OemConfig.shouldShowTips() is true.
 * An atomic flag makes start and stop act only on a real state change. Destroying the service ends
 * the whole process.
 */
package com.tencent.reading.live.now;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.utils.AppGlobals;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播后台service
 */
public class NowLiveOemService extends Service {

    private static AtomicBoolean sStarted = new AtomicBoolean(false);

    public static void start(){
        // compareAndSet lets only one caller move the flag from false to true, so concurrent
        // starts send at most one startService.
        if (OemConfig.getInstance().shouldShowTips() && sStarted.compareAndSet(false, true)) {
            try {
                Intent startIntent = new Intent(AppGlobals.getApplication(), NowLiveOemService.class);
                AppGlobals.getApplication().startService(startIntent);
            } catch (Exception e) {
                // The flag is reset when startService throws, so a later start can try again.
                sStarted.set(false);
                e.printStackTrace();
            }
        }
    }

    public static void stop(){
        // Stops only when a start was recorded, and clears the flag before stopping.
        if (sStarted.compareAndSet(true, false)) {
            try {
                Intent startIntent = new Intent(AppGlobals.getApplication(), NowLiveOemService.class);
                AppGlobals.getApplication().stopService(startIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction, including after stop(), terminates the whole process with exit code 0.
        System.exit(0);
    }
}
