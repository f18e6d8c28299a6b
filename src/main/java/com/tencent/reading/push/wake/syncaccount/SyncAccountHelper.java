/*
 * Adds the app's sync account and gives it a periodic sync, so the platform sync framework keeps
 * calling back into the app.
 */
package com.tencent.reading.push.wake.syncaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.push.bridge.PushAppFacade;

public class SyncAccountHelper {

    public static final String accountType = PushAppFacade.getAccountPrefix() + ".account.sync";
    public static final String accountName = PushAppFacade.getAccountName();
    public static final String syncAuthority = PushAppFacade.getAccountPrefix() + ".account";

    public static void addSyncAccount(Context context) {
        Account account = new Account(accountName, accountType);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        try {
            // False when the account already exists, so the two flags below are set only when the
            // account is first created.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                ContentResolver.setIsSyncable(account, syncAuthority, 1);
                ContentResolver.setSyncAutomatically(account, syncAuthority, true);
            }

            // Runs on every call; 1200 seconds is a 20-minute period, and any failure is
            // swallowed.
            ContentResolver.addPeriodicSync(account, syncAuthority, new Bundle(), 1200L);
        } catch (Exception e) {
        }
    }
}
