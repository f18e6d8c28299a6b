/*
 * Exposes PandoraPrefs through a ContentProvider. insert stores one key-value pair and query
 * returns a cursor that PandoraPrefs builds for a key, while delete and update change nothing and
 * return 0. The authority is a fixed prefix plus the package name, and onCreate registers the
 * SharedPreferences path under it.
 */
package com.tencent.reading.system.injector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.Map;

public class SharedPreferencesProvider extends ContentProvider {
    public static final String[] COLUMNS = {"KEY", "VALUE"};
    private UriMatcher uriMatcher;

    private static String buildAuthority(Context context) {
        return "com.tencent.reading.Pandora." + context.getPackageName();
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Only the first entry of the values is stored, so a caller must send one pair per insert.
        Map.Entry<String, Object> next = contentValues.valueSet().iterator().next();
        if (next == null) {
            return null;
        }
        String key = next.getKey();
        Object value = next.getValue();
        PandoraPrefs.putValue(getContext(), key, value);
        // Returns the request URI unchanged rather than a URI for a new row.
        return uri;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        this.uriMatcher = new UriMatcher(-1);
        this.uriMatcher.addURI(buildAuthority(getContext()), "SharedPreferences", 1);
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // The key comes from the first selection argument, and without selection arguments a null
        // key is passed to buildCursor. The projection, selection and sort order are ignored.
        return PandoraPrefs.buildCursor(getContext(), strArr2 != null ? strArr2[0] : null);
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
