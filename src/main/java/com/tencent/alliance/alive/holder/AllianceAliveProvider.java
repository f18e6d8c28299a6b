package com.tencent.alliance.alive.holder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.alliance.alive.core.Logger;

/**
 * SDK通过insert向该Provider上报拉活参数.
 */
public class AllianceAliveProvider extends ContentProvider {

    // 宿主App声明的authorities字段的后缀
    public static final String AUTHORITY_SUFFIX = ".alliance_alive_provider";

    private static final String TAG = "AllianceAliveProvider";

    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Only insert does work. query and getType return null, and update and delete return 0.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logger.info(TAG, "insert enter");
        ParamReporter.reportCommonParam(values);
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


    /**
     * 根据宿主App的PkgName获取authorities字段的值.
     *
     * @param pkgName 宿主App的PkgName
     * @return authorities字段的值
     */
    public static String getAuthority(String pkgName) {
        // For example, "com.example.app" gives "com.example.app.alliance_alive_provider". A null
        // or empty name gives "".
        return !TextUtils.isEmpty(pkgName) ? pkgName + AUTHORITY_SUFFIX : "";
    }
}
