/*
 * Service that gives the system a sync adapter binder. When the system runs a sync for the app's
 * account, the adapter does no data work; it posts SyncWake's wake to a background thread. One
 * static adapter is built in onCreate and read in onBind, both under syncLock. The service
 * lifecycle calls onCreate before onBind, so the adapter exists when it is read.
 */
package com.tencent.reading.push.wake.syncaccount;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.invokebasecomp.InvokeService;

public class SyncService extends InvokeService {
    private static final Object syncLock = new Object();
    /**
     * Shared by all instances of the service and created once. It is built on the application
     * context, so it does not hold a reference to the service.
     */
    private static SyncAdapter syncAdapter = null;

    private static class SyncAdapter extends AbstractThreadedSyncAdapter {
        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
            // onPerformSync runs on the adapter's sync thread. The wake is handed off and the
            // method returns at once, so the sync finishes without waiting for it and without
            // recording anything in syncResult.
            AppBridge.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    SyncWake.getInstance().wake(null);
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        IntentHelper.checkIntent(intent);
        super.onBind(intent);
        IBinder syncAdapterBinder;
        synchronized (syncLock) {
            syncAdapterBinder = syncAdapter.getSyncAdapterBinder();
        }
        return syncAdapterBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(AppBridge.getApplication(), true);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
