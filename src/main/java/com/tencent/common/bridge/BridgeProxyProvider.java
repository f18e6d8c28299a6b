/*
 * Content provider that hands binders to other processes. A query's selection string names an
 * ISDKIBinderExtention registered in AppManifest, and that extension's binder is returned packed
 * in a DispatcherCursor. Insert, update, delete and getType do nothing.
 */
package com.tencent.common.bridge;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.tencent.common.manifest.AppManifest;

public class BridgeProxyProvider extends ContentProvider {
	
	public BridgeProxyProvider() {
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	/**
	 * Returns a cursor carrying the binder of the extension matched by the selection filter.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		ISDKIBinderExtention ext = AppManifest.getInstance().queryExtension(
				ISDKIBinderExtention.class, selection);
		// A null cursor, for an unknown filter or an extension without a binder, leaves
		// BinderServiceProxyBase unconnected until it tries again.
		if (ext == null) {
			return null;
		}
		IBinder binder = ext.getBinder();
		if(binder == null) {
			return null;
		}
		return DispatcherCursor.generateCursor(binder);		
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
