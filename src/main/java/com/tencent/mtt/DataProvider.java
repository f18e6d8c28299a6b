/*
 * A content provider that stores and returns no data. Delete and update return 0; getType, insert
 * and query return null. Its only effect is in onCreate, which tells ThreadUtils that the hosting
 * process is not the main one.
 */
package com.tencent.mtt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.common.utils.ThreadUtils;

public class DataProvider extends ContentProvider {
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        noOp();
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        noOp();
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        noOp();
        return null;
    }

    @Override
    public boolean onCreate() {
        // Runs when the provider is created, and marks the hosting process as not main.
        // ContentProvider reads the false return as a failed load.
        ThreadUtils.setIsMainProcess(false);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        noOp();
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        noOp();
        return 0;
    }
    
    /**
     * Empty body; the data methods call it and then return their fixed result.
     */
    private void noOp(){
        
    }

}
