/*
 * Sync adapter whose only work on a sync pass is to start the push engine if it is not already
 * created, and to report a stat event when that start succeeds.
 */
package com.tencent.mtt.browser.push.external.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.service.PushEngine;

public class AccountSyncAdapter extends AbstractThreadedSyncAdapter {

    public AccountSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // When the engine already exists, nothing is done, so repeated syncs don't restart it. A
        // SecurityException skips the stat event and is swallowed. syncResult is never touched.
        if (!PushEngine.isInstanceCreated()) {
            try {
                PushEngine.getInstance().onPushStarted();
                StatManager.getInstance().reportEvent("BKN15");
            } catch (SecurityException e) {
            }
        }
    }

}
