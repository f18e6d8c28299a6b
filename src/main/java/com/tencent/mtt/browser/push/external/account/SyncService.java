/*
 * Bound service exposing one sync adapter, which every instance of the service shares through a
 * static field.
 */
package com.tencent.mtt.browser.push.external.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    private static AccountSyncAdapter syncAdapter = null;
    private static final Object syncLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        // The lock keeps two concurrent onCreate calls from building two adapters. The application
        // context is used so the shared adapter holds no reference to this service instance.
        synchronized (syncLock)
        {
            if (syncAdapter == null)
                syncAdapter = new AccountSyncAdapter(getApplicationContext(), true);
        }
        super.onCreate();
    }
}
