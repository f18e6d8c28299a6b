/*
 * Runs the patch check in a background service. On creation it loads server URLs, refreshes the
 * network state, listens for connectivity changes, builds its helpers and starts PatchManager with
 * a PatchEventReporter that holds this service as its callback. Both PatchStateCallback methods
 * post work to the main thread: onPatchApplied moves the service to the foreground, and
 * onPatchReset stops the service and ends the process.
 */
package com.tencent.sigma.patch;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class HotPatchService extends Service implements PatchEventReporter.PatchStateCallback {
    public PatchManager patchChecker;
    public PatchEventReporter patchManager;
    public ForegroundNotifier patchWorker;
    private Handler handler;
    private NetStatusReceiver netStatusReceiver;

    /**
     * Any failure to start the service is swallowed, so callers get no signal.
     */
    public static void launch(Context paramContext, String paramString) {
        try {
            Intent intent = new Intent(paramContext, HotPatchService.class);
            intent.putExtra("from", paramString);
            paramContext.startService(intent);
            return;
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * URLs load and the network state refreshes before the receiver is registered. Any Throwable
     * silently skips the remaining steps, which leaves netStatusReceiver null if registration was
     * not reached.
     */
    private void registerNetReceiver() {
        try {
            HttpRequest2.loadServerUrls(this);
            NetStatusReceiver.checkConnected(this);
            IntentFilter localIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.netStatusReceiver = NetStatusReceiver.getInstance();
            registerReceiver(this.netStatusReceiver, localIntentFilter);
            return;
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Clearing the field turns a second call into a no-op; restartApp and onDestroy can both reach
     * this method.
     */
    private void unregisterNetReceiver() {
        try {
            if (this.netStatusReceiver != null) {
                unregisterReceiver(this.netStatusReceiver);
                this.netStatusReceiver = null;
            }
            return;
        } catch (Throwable localThrowable) {
        }
    }

    private void scheduleCheck() {
        // Below API 21 the check starts after 2000 ms on the main looper; from API 21 it starts at
        // once on the calling thread.
        if (Build.VERSION.SDK_INT < 21) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    HotPatchService.this.patchChecker.start(HotPatchService.this.patchManager);
                }
            }, 2000L);
            return;
        }
        this.patchChecker.start(this.patchManager);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        registerNetReceiver();
        // Created before scheduleCheck, which posts to it on older API levels, and before either
        // callback can post to it.
        this.handler = new Handler(Looper.getMainLooper());
        this.patchWorker = new ForegroundNotifier(this);
        this.patchManager = new PatchEventReporter(getApplicationContext(), this);
        this.patchChecker = new PatchManager(getApplicationContext());
        scheduleCheck();
    }

    public void onDestroy() {
        unregisterNetReceiver();
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int paramInt1, int paramInt2) {
        if (intent != null) {
            intent.getStringExtra("from");
        }
        // START_NOT_STICKY: the system does not recreate the service on its own after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onPatchApplied() {
        this.handler.post(new Runnable() {
            public void run() {
                HotPatchService.this.patchWorker.startForeground();
            }
        });
    }

    @Override
    public void onPatchReset() {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                HotPatchService.this.restartApp();
            }
        }, 0L);
    }

    /**
     * Teardown errors are ignored so that System.exit(0) is always reached, ending the whole
     * process.
     */
    public void restartApp() {
        try {
            this.patchWorker.stopForeground();
            unregisterNetReceiver();
            stopSelf();
        } catch (Throwable localThrowable) {
        }
        System.exit(0);
    }
}
