/*
 * Registers the app's sync account with the system and schedules its periodic sync. The account
 * type and authority come from the app package and the name from the app name. All three are read
 * once, when the class loads.
 */
package com.tencent.reading.push.wake.syncaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.push.bridge.AppBridge;

public class AccountHelper {
    public static final String ACCOUNT_TYPE = AppBridge.getAppPackage() + ".account.sync";
    public static final String ACCOUNT_NAME = AppBridge.getAppName();
    public static final String AUTHORITY = AppBridge.getAppPackage() + ".account";

    // Adds the sync account and schedules a periodic sync every 1200 seconds.
    public static void createAccount(Context context) {
        Account account = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        try {
            // addAccountExplicitly returns false when the account already exists, so the syncable
            // and auto-sync flags are set only on first creation. The periodic sync is re-added on
            // every call; the same account, authority and empty extras replace the earlier
            // schedule rather than adding a second one.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                ContentResolver.setIsSyncable(account, AUTHORITY, 1);
                ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
            }
            ContentResolver.addPeriodicSync(account, AUTHORITY, new Bundle(), 1200L);
        } catch (Exception e) {
        }
    }
}
