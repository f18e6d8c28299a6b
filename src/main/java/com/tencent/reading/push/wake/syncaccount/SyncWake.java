/*
 * Singleton wake task tagged "Syc" that uses the configured maximum wake interval and check
 * interval. The sync adapter wakes it. When it is released, it cancels the periodic sync that
 * AccountHelper scheduled.
 */
package com.tencent.reading.push.wake.syncaccount;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.tencent.reading.push.wake.WakeConfig;
import com.tencent.reading.push.wake.WakeTask;

public class SyncWake extends WakeTask {
    private static SyncWake instance;

    private SyncWake() {
        super("Syc", WakeConfig.maxWakeInterval, WakeConfig.checkInterval);
    }

    public static synchronized SyncWake getInstance() {
        SyncWake syncWake;
        synchronized (SyncWake.class) {
            if (instance == null) {
                instance = new SyncWake();
            }
            syncWake = instance;
        }
        return syncWake;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        try {
            // The account, authority and empty extras must match the ones given to
            // addPeriodicSync, or no schedule is removed. Errors are ignored because the base
            // release has already run.
            ContentResolver.removePeriodicSync(new Account(AccountHelper.ACCOUNT_NAME, AccountHelper.ACCOUNT_TYPE), AccountHelper.AUTHORITY, new Bundle());
        } catch (Exception e) {
        }
    }
}
