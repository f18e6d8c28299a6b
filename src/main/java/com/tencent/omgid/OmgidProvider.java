/*
 * Exposes the local ID record to other processes through a content provider, using getType as a
 * read channel rather than returning a MIME type. A URI whose last path segment parses to 1 yields
 * the holder's local record as a string; any other, empty or non-numeric segment yields an empty
 * string. If no holder is loaded yet, storage is set up without the legacy check to try to fill
 * it. Query, insert, delete and update do nothing and return null or 0.
 */
package com.tencent.omgid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.omgid.device.Logger;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.storage.StorageManager2;

public class OmgidProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        Logger.debug("uri : " + lastPathSegment);
        // Without an application context the storage setup below cannot run, so an empty answer is
        // returned early.
        if (getContext().getApplicationContext() == null) {
            Logger.warn("getType , context is null");
            return "";
        }
        if (TextUtils.isEmpty(lastPathSegment)) {
            return "";
        }
        try {
            // A non-numeric segment throws NumberFormatException here, which the catch below turns
            // into an empty string.
            if (1 == Integer.parseInt(lastPathSegment)) {
                if (OmgIdHolder.instance == null) {
                    // Passing false skips the legacy check that LocalOmgidLoader requests with
                    // true on its first load.
                    StorageManager2.getInstance(getContext()).setup(getContext(), false);
                }
                // The holder is checked again because setup may still leave it null, for example
                // when nothing was stored.
                if (OmgIdHolder.instance == null) {
                    return "";
                }
                OmgIdHolder holder = OmgIdHolder.instance;
                if (holder.localRecord != null) {
                    return holder.localRecord.toString();
                }
                return "";
            } else {
                Logger.error("not support type " + lastPathSegment);
                return "";
            }
        } catch (Throwable e) {
            Logger.error("getType", e);
            return "";
        }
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
