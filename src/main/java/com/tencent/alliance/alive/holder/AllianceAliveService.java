package com.tencent.alliance.alive.holder;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.alliance.alive.IKeepAlive;
import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.core.ThreadManager;

/**
 * 我们的服务组件
 */
public class AllianceAliveService extends Service {

    public static final String ACTION = "action.tencent.alliance_alive_service";

    private static final String TAG = "AllianceAliveService";

    /**
     * Every checkPermission call through this binder returns false.
     */
    private IKeepAlive.Stub binder = new IKeepAlive.Stub() {

        @Override
        public boolean checkPermission(String service, String permission) {
            return false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate enter");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        Logger.info(TAG, "onStartCommand enter");

        // The Handler is created on the main thread here, so stopSelf is posted back to it after
        // the background report.
        final Handler handler = new Handler();
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                ParamReporter.reportCommonParam(intent);
                Logger.info(TAG, "report done!");
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Logger.info(TAG, "stopSelf...");
                        // stopSelf(startId) stops the service only if no newer start has arrived.
                        // A later start keeps it running until its own report posts its own
                        // stopSelf.
                        AllianceAliveService.this.stopSelf(startId);
                    }
                });
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding also reports but never stops the service. It stays alive while a client holds
        // the binding.
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                ParamReporter.reportCommonParam(intent);
            }
        });
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy enter!");
        super.onDestroy();
    }
}
