/*
 * Singleton wake task for the sync-account wake-up; starting is left to the base class, and
 * stopping also removes the periodic sync that SyncAccountHelper registers.
 */
package com.tencent.reading.push.wake.syncaccount;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.tencent.reading.push.wake.WakeConfig;
import com.tencent.reading.push.wake.WakeTask;

public class SyncWakeTask extends WakeTask {

    private static SyncWakeTask sInstance = null;

    private SyncWakeTask() {
        super("Syc", WakeConfig.SYNC_TYPE, WakeConfig.SYNC_SETTING);
    }

    public static synchronized SyncWakeTask getInstance() {
        if (sInstance == null) {
            sInstance = new SyncWakeTask();
        }
        return sInstance;
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        try {
            Account account = new Account(SyncAccountHelper.accountName, SyncAccountHelper.accountType);
            // The empty Bundle matches the extras given to addPeriodicSync, and a removal must
            // match them; failures are ignored.
            ContentResolver.removePeriodicSync(account, SyncAccountHelper.syncAuthority, new Bundle());
        } catch (Exception e) {
        }
    }
}
