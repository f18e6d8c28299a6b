/*
 * Stores serialized events in a SQLite table with an auto-increment Id column and a text Value
 * column. The static methods pass through to one process-wide helper, created lazily on first use.
 * EventService inserts each event here, reads the oldest rows in batches with getEventsLimited,
 * and deletes them by id once an upload is acknowledged.
 */
package com.tencent.news.dlplugin.report.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.news.dlplugin.report.network.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EventDB {
    /**
     * volatile so that the double-checked locking in getSqLiteOpenHelper publishes a fully built
     * helper to other threads.
     */
    private static volatile EventSQLiteOpenHelper sqLiteOpenHelper;
    private static final String DATABASE_NAME = "tnplugin_event_log.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG="TnPlugin_EventDB";

    static boolean insertEvent(Context context, String json) {
        // SQLiteDatabase.insert returns -1 on error, so false means the row was not written.
        return getSqLiteOpenHelper(context).insertEvent(json) != -1L;
    }

    static boolean deleteEvent(Context context, int id) {
        return getSqLiteOpenHelper(context).deleteEvent(id) > 0;
    }

    static int deleteEvent(Context context, List<Integer> idList) {
        return getSqLiteOpenHelper(context).deleteEvent(idList);
    }

    static List<EventSQLiteOpenHelper.DBItem> getEventsLimited(Context context, int count) {
        return getSqLiteOpenHelper(context).getEventsLimited(count);
    }

    /**
     * Only the context from the first call builds the helper; contexts passed on later calls are
     * ignored.
     */
    static private EventSQLiteOpenHelper getSqLiteOpenHelper(Context context) {
        if (sqLiteOpenHelper == null) {
            synchronized (EventDB.class) {
                if (sqLiteOpenHelper == null) {
                    sqLiteOpenHelper = new EventSQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
                }
            }
        }
        return sqLiteOpenHelper;
    }

    static class EventSQLiteOpenHelper extends SQLiteOpenHelper {

        private SQLiteDatabase db;
        // region 表达式
        /*
            Table: Log Of Event
        */
        final static String TABLE_NAME = "EventLog";
        final static String COLUMN_ID = "Id";
        final static String COLUMN_VALUE = "Value";

        /**
         * These "?" marks are not bound arguments, because SQLite cannot bind table or column
         * names. They are replaced textually, in order, by replaceFirst before the statement runs.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ? (? INTEGER PRIMARY KEY AUTOINCREMENT,? TEXT NOT NULL)";
        private static final String SQL_DELETE_TABLE = "DELETE FROM ?";
        private static final String SQL_QUERY_DATA_ORDER_BY_LIMITED = "SELECT * FROM ? order by ? ASC limit ?";


        static class DBItem {
            int id;
            String event;

            /**
             * Reads by column position, assuming that SELECT * returns Id at index 0 and Value at
             * index 1, which is the order in the create statement.
             */
            DBItem(Cursor cursor) {
                id = cursor.getInt(0);
                event = cursor.getString(1);
            }
        }

        // endregion


        EventSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            // Opening the database here runs onCreate on first use, so the table exists before any
            // insert, delete or query. Any failure to open surfaces from this constructor.
            db = getWritableDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createKVTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // DELETE FROM empties the table but keeps it, so the following CREATE IF NOT EXISTS
            // does nothing. An upgrade therefore discards stored events and leaves the schema
            // unchanged.
            deleteKVTable(db);
            createKVTable(db);
        }

        private void createKVTable(SQLiteDatabase db) {
            String[] params = {TABLE_NAME, COLUMN_ID, COLUMN_VALUE};
            String sql = SQL_CREATE_TABLE;
            for (String p : params) {
                // "[?]" is a character class that matches a literal question mark; a bare "?"
                // would be read as a regex quantifier.
                sql = sql.replaceFirst("[?]", p);
            }
            Utils.log(TAG, sql);
            db.execSQL(sql);
        }

        private void deleteKVTable(SQLiteDatabase db) {
            String[] params = {TABLE_NAME};
            String sql = SQL_DELETE_TABLE;
            for (String p : params) {
                sql = sql.replaceFirst("[?]", p);
            }
            Utils.log(TAG, sql);
            db.execSQL(sql);
        }

        private SQLiteDatabase DB() {
            return db;
        }

        /**
         * 插入一行数据
         *
         * @return ID of last insert position
         */
        private long insertEvent(String json) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_VALUE, json);
            return DB().insert(TABLE_NAME, null, values);
        }

        int deleteEvent(int id) {
            // Negative ids are rejected up front and count as zero rows deleted.
            if (id < 0) return 0;

            return DB().delete(TABLE_NAME, "Id = ?", new String[]{String.valueOf(id)});
        }

        int deleteEvent(List<Integer> idList) {
            if (idList == null || idList.size() <= 0) return 0;

            // The deletes run in one transaction so a batch is removed together. If any delete
            // throws, the exception is logged and endTransaction runs without
            // setTransactionSuccessful, so every delete in the batch is rolled back.
            DB().beginTransaction();
            int result = 0;
            try {
                Iterator<Integer> iterator = idList.iterator();
                while (iterator.hasNext()) {
                    Integer id = iterator.next();
                    result += DB().delete(TABLE_NAME, "Id = ?", new String[]{String.valueOf(id)});
                }
                DB().setTransactionSuccessful();
            } catch (Exception e) {
                Utils.log(TAG, e.getMessage());
            } finally {
                DB().endTransaction();
            }
            return result;
        }

        /**
         * Returns up to count rows in ascending Id order, which is oldest first. With 25 rows and
         * a count of 10, it returns the 10 lowest ids. On a query error it logs and returns
         * whatever was collected, possibly an empty list, instead of throwing.
         */
        List<DBItem> getEventsLimited(int count) {
            List<DBItem> result = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = execQuery(
                        SQL_QUERY_DATA_ORDER_BY_LIMITED,
                        new String[]{TABLE_NAME, COLUMN_ID, String.valueOf(count)});

                while (cursor.moveToNext()) {
                    result.add(new DBItem(cursor));
                }
            } catch (Exception e) {
                Utils.log(TAG, e.getMessage());
            } finally {
                // Runs on both the success and the error path, so the cursor is closed either way.
                closeCursorQuietly(cursor);
            }
            return result;
        }

        /**
         * The parameters fill the "?" marks left to right. If there are fewer parameters than
         * marks, the remaining "?" stay in the SQL text.
         */
        void execNonQuery(String sql, String[] params) {
            for (String p : params) {
                sql = sql.replaceFirst("[?]", p);
            }
            Utils.log(TAG, sql);
            DB().execSQL(sql);
        }

        Cursor execQuery(String sql, String[] params) {
            for (String p : params) {
                sql = sql.replaceFirst("[?]", p);
            }
            Utils.log(TAG, sql);
            // No selection arguments are passed, because every value has already been inlined into
            // the SQL text.
            return DB().rawQuery(sql, null);
        }

        /**
         * Swallows any Throwable from close and only logs it, so cleanup never throws to the
         * caller.
         */
        static void closeCursorQuietly(Cursor cursor) {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
                Utils.log(TAG, e.getMessage());
            }
        }
    }
}
