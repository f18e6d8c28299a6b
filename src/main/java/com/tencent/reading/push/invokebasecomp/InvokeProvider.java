/*
 * Base content provider whose query, insert, update, delete and getType only record a launch-from
 * event and then return null or zero, so a caller never receives data or a non-zero row count. No
 * intent is available here, so the reported source is always getProviderName, or "UnKnown" if that
 * is empty.
 */
package com.tencent.reading.push.invokebasecomp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 外部唤醒媒体的ContentProvider的基类，具体业务ContentProvider需要自行继承此ContentProvider。
 */
public class InvokeProvider extends ContentProvider {

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(), getProviderName(), null);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(), getProviderName(), null);
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(), getProviderName(), null);
        return null;
    }

    /**
     * Returns false and does no setup; each entry point works without any state.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(), getProviderName(), null);
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(), getProviderName(), null);
        return 0;
    }

    /**
     * Subclasses override this to change the label reported for every call into the provider.
     */
    protected String getProviderName() {
        return getClass().getCanonicalName();
    }

}
