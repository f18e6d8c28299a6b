/*
 * Persists download tasks in one SQLite table through a lazily created shared SQLiteOpenHelper.
 * save upserts by url, delete removes by url, and loadAll reads every row back into items through
 * fromCursor; the url is the key both writes use.
 */
package com.tencent.reading.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of the app's download tasks: one row of PublicDownloadDBItem per download url, kept in
 * the database "public_download.db".
 */
public class PublicDownloadDao {

    private static final String DB_NAME = "public_download.db";
    /**
     * Raising this runs onUpgrade, which drops the table and every stored task with it.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "public_download";

    /**
     * The UNIQUE url allows at most one row per url; AUTOINCREMENT ids grow with each insert,
     * which loadAll's ordering relies on.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + PublicDownloadDBItem.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_URL + " TEXT UNIQUE,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_ISONLINE + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_ORDERGOODSID + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_APKNAME + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_GAMEID + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_APKINTRO + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_APKICON + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_H5GAMEINFOURL + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_PACKAGENAME + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_APPID + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_LOCALINFO + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_TASKADDTIME + " INTEGER,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_FAILEDTIMES + " INTEGER,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_SPREAD_ID + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_POPUSOURCE + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_MYAPPCONFIG + " INTEGER,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_VIA + " TEXT,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_TOTALSIZE + " INTEGER,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_DOWNSIZE + " INTEGER,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_STATUS + " INTEGER,"
            + PublicDownloadDBItem.COLUMN_DOWNLOAD_PAUSEBYUSER + " INTEGER)";

    private static final class Helper extends SQLiteOpenHelper {
        /**
         * volatile so the double-checked get hands every thread a fully built helper.
         */
        private static volatile Helper sInstance;

        private Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        static Helper get() {
            if (sInstance == null) {
                synchronized (Helper.class) {
                    if (sInstance == null) {
                        // Built on the Application context, so the helper outlives any Activity or
                        // Service that first asked for it.
                        sInstance = new Helper(AppGlobals.getApplication());
                    }
                }
            }
            return sInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Nothing is migrated: every row is lost on upgrade and the table is recreated empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    /**
     * Writes the item over the row of its url, or adds a row when there is none.
     */
    public void save(PublicDownloadDBItem item) {
        // A null item or url is ignored, since the url is the row key.
        if (item == null || item.dowloadUrl == null) {
            return;
        }
        SQLiteDatabase db = Helper.get().getWritableDatabase();
        // The lock makes update-then-insert one step for threads saving through this class, so two
        // saves of the same new url can't both see zero rows updated and both insert.
        synchronized (PublicDownloadDao.class) {
            int updated = db.update(TABLE, item.getContentValues(), PublicDownloadDBItem.COLUMN_DOWNLOAD_URL + "=?",
                    new String[]{item.dowloadUrl});
            // Zero rows updated means the url is new; an update keeps the row's id, so its place
            // in loadAll's order doesn't change.
            if (updated <= 0) {
                db.insert(TABLE, null, item.getContentValues());
            }
        }
    }

    public void delete(String url) {
        if (url == null) {
            return;
        }
        // Deleting a url that has no row changes nothing.
        Helper.get().getWritableDatabase().delete(TABLE, PublicDownloadDBItem.COLUMN_DOWNLOAD_URL + "=?", new String[]{url});
    }

    /**
     * Every stored item, oldest row first.
     */
    public List<PublicDownloadDBItem> loadAll() {
        List<PublicDownloadDBItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ordered by id ascending; an empty table gives an empty list, and the cursor is
            // closed even if fromCursor throws.
            cursor = Helper.get().getReadableDatabase().query(TABLE, null, null, null, null, null,
                    PublicDownloadDBItem.COLUMN_ID);
            while (cursor.moveToNext()) {
                PublicDownloadDBItem item = new PublicDownloadDBItem();
                item.fromCursor(cursor);
                items.add(item);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
