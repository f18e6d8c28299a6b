/*
 * Exposes a sync adapter that the system's account sync binds to, and turns each sync run into a
 * push wake. One static adapter, guarded by sLock, is built in onCreate and returned as a binder
 * from onBind, which the service lifecycle calls after onCreate.
 */
package com.tencent.news.push.pullwake.syncaccount;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.reading.push.wake.syncaccount.SyncWake;

public class SyncService extends Service {

	private static final Object sLock = new Object();
	/**
	 * Created at most once per process and shared by every instance of this service.
	 */
	private static SyncAdapter sSyncAdapter = null;

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (sLock) {
			if (sSyncAdapter == null) {
				// Uses the application context because the static adapter outlives this service
				// instance.
				sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		synchronized (sLock) {
			return sSyncAdapter.getSyncAdapterBinder();
		}
	}
	
	private static class SyncAdapter extends AbstractThreadedSyncAdapter {
		public SyncAdapter(Context context, boolean autoInitialize) {
			super(context, autoInitialize);
		}
		
		@Override
		public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
			// Every sync request wakes the push as the built sync wake does; account, extras,
			// authority and provider are ignored.
			SyncWake.getInstance().wake(null);
		}
	}
}
