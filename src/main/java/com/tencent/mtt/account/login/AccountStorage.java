package com.tencent.mtt.account.login;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.cache.AccountSyncManager;

/**
 * Stores a freshly logged-in account as the current one and, once stored, tells the login
 * listeners through AccountSyncManager.onLogin.
 */
public class AccountStorage {

    private AccountStorage() {
    }

    /**
     * False when the account is null or has no QQ/WX id, or the write fails; nothing is told then.
     */
    public static boolean save(AccountInfo accountInfo) {
        AccountSyncManager syncManager = AccountSyncManager.getInstance();
        if (!syncManager.saveAccount(accountInfo)) {
            return false;
        }
        syncManager.onLogin();
        return true;
    }
}
