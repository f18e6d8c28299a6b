/*
 * Keeps the app's read history in a SQLite database with two tables: one row per read article and
 * one running count per day. A single shared instance opens the database, and addReadHistory
 * records a read by refreshing today's row for the same news id or by inserting a new row and
 * raising that day's count, then posts an insert event. Readers page through items by time and
 * list day counts up to today, deleting and uncounting any row whose stored item cannot be
 * restored. deleteExceedHistoryIfNeed trims the oldest rows and shrinks the day counts to match,
 * and onUpgrade carries version 1 data across a table rebuild.
 */
package com.tencent.reading.articlehistory.readhistory.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryDaySum;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryInsertEvent;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DateUtil;
import com.tencent.thinker.framework.base.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReadHistoryDbHelper extends SQLiteOpenHelper {
    /**
     * Tag passed to every LogUploader call in this class.
     */
    private static String tag = "ReadHistorySQLiteHelper";
    /**
     * Set while deleteExceedHistoryIfNeed runs so an overlapping call returns without trimming; it
     * is cleared on every exit path, including a rethrown Throwable.
     */
    private static volatile boolean isTrimming = false;

    private static String[] SUMMARY_COLUMNS = new String[]{"date", "sum"};
    /**
     * Projection used by every item query that builds a ReadHistoryRecord from the cursor.
     */
    private static String[] ITEM_COLUMNS = new String[]{"id", "item", "news_id", "time_stamp", "class"};

    private ReadHistoryDbHelper() {
        // Database file name and schema version 2; a stored version 1 triggers onUpgrade, a stored
        // version above 2 triggers onDowngrade.
        super(AppGlobals.getApplication(), "read_history.db", null, 2);
    }

    /**
     * Reinserts an existing record unchanged, used when restoring rows during an upgrade.
     */
    private long insertRecord(SQLiteDatabase db, ReadHistoryRecord item) {
        return insertItemRow(db, item);
    }

    /**
     * Wraps an Item as a new record keyed by its id and stamped with the current time before
     * inserting.
     */
    private long insertItem(SQLiteDatabase db, Item item) {
        return insertItemRow(db, new ReadHistoryRecord(item, item.getId(), System.currentTimeMillis()));
    }

    /**
     * The JVM initializes Holder once, on the first getInstance call, so one helper is created
     * lazily and shared without explicit locking.
     */
    private static class Holder {
        public static final ReadHistoryDbHelper instance = new ReadHistoryDbHelper();
    }

    public static ReadHistoryDbHelper getInstance() {
        return Holder.instance;
    }

    /**
     * IF NOT EXISTS lets dropTables call this again after a failed drop without error. Summary
     * rows are keyed by the date string, so each day has at most one count row; item ids
     * autoincrement and are the order trimming relies on. A failure here is logged and swallowed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS read_history_summary (date TEXT DEFAULT '' PRIMARY KEY, sum INTEGER DEFAULT 0);");
            db.execSQL("CREATE TABLE IF NOT EXISTS read_history_item (id INTEGER PRIMARY KEY AUTOINCREMENT, news_id TEXT DEFAULT '', item TEXT, time_stamp TEXT DEFAULT '', class TEXT DEFAULT '');");
        } catch (SQLException e) {
            e.printStackTrace();
            LogUploader.logError(tag, "create table Exception", e);
        }
    }

    /**
     * Returns the count row for one date, or null when there is none or the query fails. A null db
     * means the helper's readable database; deleteItemAndUpdateSummary passes its own handle so
     * the lookup runs on the same connection.
     */
    private ReadHistoryDaySum querySummary(SQLiteDatabase db, String date) {
        SQLiteDatabase readableDatabase;
        if (db == null) {
            readableDatabase = getReadableDatabase();
        } else {
            readableDatabase = db;
        }
        Cursor cursor = null;
        try {
            cursor = readableDatabase.query("read_history_summary", SUMMARY_COLUMNS,
                    String.format("%s=?", "date"), new String[]{date}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ReadHistoryDaySum summarySum = new ReadHistoryDaySum(cursor);
                cursor.close();
                return summarySum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Same date string that is used as the summary key for today.
     */
    private String getTodayDate() {
        return DateUtil.getTodayDate();
    }

    /**
     * Delegates with withContent false.
     */
    private ArrayList<ReadHistoryRecord> queryItemsByNewsId(String newsId) {
        return queryItemsByNewsId(newsId, false);
    }

    /**
     * Collects every item row for one news id in the order the query returns them. If the database
     * cannot be opened the result is an empty list; a query failure returns the rows collected so
     * far.
     */
    private ArrayList<ReadHistoryRecord> queryItemsByNewsId(String newsId, boolean withContent) {
        SQLiteDatabase db;
        try {
            db = getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        ArrayList<ReadHistoryRecord> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("read_history_item", ITEM_COLUMNS,
                    String.format("%s=?", "news_id"), new String[]{newsId}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                ReadHistoryRecord item = new ReadHistoryRecord(cursor, withContent);
                // A row whose item cannot be restored is removed on its own. The summary for that
                // row's day is reduced by one.
                if (item.item == null) {
                    deleteItemAndUpdateSummary(db, newsId, item.timeStamp);
                } else {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return items;
    }

    /**
     * Drops both tables in one transaction, then recreates them empty. If a drop throws, the
     * transaction rolls back, the old tables stay, and onCreate's IF NOT EXISTS leaves them
     * untouched.
     */
    private void dropTables(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS read_history_summary");
            db.execSQL("DROP TABLE IF EXISTS read_history_item");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUploader.logError(tag, "drop table Exception", e);
        } finally {
            db.endTransaction();
        }
        onCreate(db);
    }

    /**
     * Has no try of its own, so an exception from the delete or summary lookup reaches the
     * caller's catch.
     */
    private void deleteItemAndUpdateSummary(SQLiteDatabase db, String newsId, long timeStamp) {
        db.delete("read_history_item", String.format("%s=? AND %s=?", "news_id", "time_stamp"),
                new String[]{newsId, String.valueOf(timeStamp)});
        // Only the row of that news id and time is removed. The day is derived from the record's
        // own timestamp, not from today. If no summary row exists for that day, nothing is
        // decremented.
        ReadHistoryDaySum daySum = querySummary(db, DateUtil.formatDate(timeStamp));
        if (daySum != null) {
            updateSummary(db, daySum.date, daySum.sum - 1);
        }
        LogUploader.logDebug(tag, "deleteItemAndUpdateSummary newsID: " + newsId + " timeStamp: " + timeStamp);
    }

    /**
     * Adds a count row for a date in its own transaction. A null db opens the writable database.
     * The row id returned by insert is not checked; the result is false only when an exception is
     * caught.
     */
    private boolean insertSummary(SQLiteDatabase db, String date, int count) {
        ReadHistoryDaySum sum = new ReadHistoryDaySum(date, count);
        boolean result = true;
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
            db.beginTransaction();
            db.insert("read_history_summary", null, sum.toContentValues());
            db.setTransactionSuccessful();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            result = false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return result;
    }

    /**
     * Sets one column of the single row matching both news id and record id, so other rows for the
     * same article, such as those from earlier days, are untouched. Returns false when an
     * exception is caught; matching zero rows still returns true.
     */
    private boolean updateItemField(ReadHistoryRecord item, String field, String value) {
        SQLiteDatabase db = null;
        boolean result = true;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(field, value);
            db.update("read_history_item", cv,
                    String.format("%s = ? AND %s = ?", "news_id", "id"),
                    new String[]{item.newsId, String.valueOf(item.recordId)});
            db.setTransactionSuccessful();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            result = false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return result;
    }

    /**
     * Returns the new row id, or -1 when the record has no item text or the insert throws.
     */
    private long insertItemRow(SQLiteDatabase db, ReadHistoryRecord item) {
        long id = -1;
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
            db.beginTransaction();
            // A record without item text is skipped and id stays -1; the empty transaction still
            // commits.
            if (!TextUtils.isEmpty((String) item.toContentValues().get("item"))) {
                id = db.insertOrThrow("read_history_item", null, item.toContentValues());
            }
            db.setTransactionSuccessful();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                } catch (SQLException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (SQLiteFullException e4) {
            e4.printStackTrace();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e5) {
                    e5.printStackTrace();
                } catch (SQLException e6) {
                    e6.printStackTrace();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        } catch (SQLException e8) {
            e8.printStackTrace();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e9) {
                    e9.printStackTrace();
                } catch (SQLException e10) {
                    e10.printStackTrace();
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            }
        } catch (Exception e12) {
            e12.printStackTrace();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e13) {
                    e13.printStackTrace();
                } catch (SQLException e14) {
                    e14.printStackTrace();
                } catch (Exception e15) {
                    e15.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e16) {
                    e16.printStackTrace();
                } catch (SQLException e17) {
                    e17.printStackTrace();
                } catch (Exception e18) {
                    e18.printStackTrace();
                }
            }
            throw th;
        }
        return id;
    }

    /**
     * Overwrites the count for a date; a date with no row updates nothing and still returns true.
     * Returns false only when an exception is caught.
     */
    private boolean updateSummary(SQLiteDatabase db, String date, int count) {
        ReadHistoryDaySum sum = new ReadHistoryDaySum(date, count);
        boolean result = true;
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
            db.beginTransaction();
            db.update("read_history_summary", sum.toContentValues(), String.format("%s=?", "date"),
                    new String[]{date});
            db.setTransactionSuccessful();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            result = false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return result;
    }

    /**
     * From version 1, items stamped at or before now are read with their content, and day counts
     * up to today are read, before the tables are dropped; both are then written into the new
     * tables. queryItems' news_id != '' filter leaves out items with an empty news id, and
     * unrestorable items are deleted there first. Any other old version gets empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<ReadHistoryRecord> allDBItem = null;
        List<ReadHistoryDaySum> summaryItem = null;
        LogUploader.logDebug(tag, "SQLite onUpgrade oldVersion: " + oldVersion + " newVersion: " + newVersion);
        // Version 1 data is read out, the tables are recreated, and the data is written back
        if (oldVersion == 1) {
            allDBItem = queryItems(db, System.currentTimeMillis(), "", Integer.MAX_VALUE, true);
            summaryItem = querySummaries(db);
        }
        dropTables(db);
        if (allDBItem != null && allDBItem.size() > 0) {
            LogUploader.logDebug(tag, "allDBItem size: " + allDBItem.size());
            for (ReadHistoryRecord item : allDBItem) {
                insertRecord(db, item);
            }
        }
        if (summaryItem != null && summaryItem.size() > 0) {
            LogUploader.logDebug(tag, "summaryItem size: " + summaryItem.size());
            for (ReadHistoryDaySum sum : summaryItem) {
                insertSummary(db, sum.date, sum.sum);
            }
        }
    }

    /**
     * Going back to an older schema discards all history.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
    }

    /**
     * Opens the writable database if needed and returns the size in bytes of the main database
     * file only, or 0 when it is not open.
     */
    public long getDatabaseFileSize() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return 0;
        }
        return new File(db.getPath()).length();
    }

    /**
     * Time stamp of the most recently read item, or 0 when there is no history.
     */
    public long getLatestReadTime() {
        Cursor cursor = null;
        try {
            // Only the newest row by time_stamp is read; a stored value that does not parse as a
            // long lands in the catch and yields 0.
            cursor = getReadableDatabase().query("read_history_item", new String[]{"time_stamp"},
                    null, null, null, null, "time_stamp DESC", "1");
            if (cursor != null && cursor.moveToFirst()) {
                return Long.parseLong(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * A null db makes querySummaries use the readable database.
     */
    public List<ReadHistoryDaySum> getAllSummaries() {
        return querySummaries(null);
    }

    /**
     * Returns up to size items stamped at or before timeStamp, newest first, skipping rows with
     * newsId; passing the oldest shown item's time and news id therefore gives the next older page
     * without that item.
     */
    public List<ReadHistoryRecord> queryItemsBefore(long timeStamp, String newsId, int size) {
        return queryItems(null, timeStamp, newsId, size, false);
    }

    /**
     * Lists day counts for dates up to and including today's date string, latest first, comparing
     * the strings as stored. On a query error the rows read so far are returned.
     */
    public List<ReadHistoryDaySum> querySummaries(SQLiteDatabase db) {
        SQLiteDatabase database;
        if (db == null) {
            database = getReadableDatabase();
        } else {
            database = db;
        }
        String date = getTodayDate();
        Cursor cursor = null;
        ArrayList<ReadHistoryDaySum> summaries = new ArrayList<>();
        try {
            cursor = database.query("read_history_summary", SUMMARY_COLUMNS,
                    String.format("%s <= ?", "date"), new String[]{date}, null,
                    null, String.format("%s DESC", "date"));
            while (cursor != null && cursor.moveToNext()) {
                summaries.add(new ReadHistoryDaySum(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return summaries;
    }

    /**
     * The upper bound is capped at the current time, so a future timeStamp behaves like now and
     * rows stamped after now never come back. Unrestorable rows are deleted and uncounted while
     * the cursor is read, but the LIMIT applies in SQL, so they still use up places: size 20 with
     * 3 such rows returns 17 items.
     */
    public List<ReadHistoryRecord> queryItems(SQLiteDatabase db, long timeStamp, String newsId,
                                              int size, boolean withContent) {
        long now = System.currentTimeMillis();
        SQLiteDatabase database = db == null ? getReadableDatabase() : db;
        Cursor cursor = null;
        ArrayList<ReadHistoryRecord> items = new ArrayList<>();
        try {
            cursor = database.query("read_history_item", ITEM_COLUMNS,
                    String.format("%s <= ? AND %s != ?", "time_stamp", "news_id"),
                    new String[]{String.valueOf(Math.min(timeStamp, now)), newsId}, null, null,
                    "time_stamp DESC", String.valueOf(size));
            while (cursor != null && cursor.moveToNext()) {
                ReadHistoryRecord item = new ReadHistoryRecord(cursor, withContent);
                if (item.item == null) {
                    deleteItemAndUpdateSummary(database, item.newsId, item.timeStamp);
                } else {
                    items.add(item);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return items;
    }

    /**
     * Counts item rows and deletes the oldest by id, then removes day counts from the oldest end
     * so the summaries add up to the kept rows. Both steps share one transaction that commits only
     * if neither throws.
     */
    public void deleteExceedHistoryIfNeed() {
        if (!isTrimming) {
            isTrimming = true;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getWritableDatabase();
                cursor = db.query("read_history_item", new String[]{"id"}, null, null, null, null, null);
                int recordNum = cursor.getCount();
                // Number of newest records to keep; the older ones are deleted
                int maxNum = 1000;
                if (recordNum >= 11000) {
                    maxNum = recordNum - 10000;
                } else if (recordNum <= 1000) {
                    maxNum = recordNum;
                }
                LogUploader.logDebug(tag, "History record counts = " + recordNum + ". Max record num = " + maxNum);
                if (recordNum > maxNum) {
                    int idIdx = cursor.getColumnIndex("id");
                    db.beginTransaction();
                    long t1 = System.currentTimeMillis();
                    // From before the first row, moving recordNum - maxNum places lands on that
                    // many-th row; deleting every id up to its id removes that many rows when the
                    // cursor lists ids in ascending order. Example: with 12000 rows it moves 10000
                    // places and deletes ids up to the 10000th.
                    cursor.move(recordNum - maxNum);
                    db.delete("read_history_item", String.format("%s<=?", "id"),
                            new String[]{cursor.getString(idIdx)});
                    LogUploader.logDebug(tag, "deleteExceedHistoryIfNeed: delete time = " + (System.currentTimeMillis() - t1) + "ms");
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                    long t2 = System.currentTimeMillis();
                    cursor = db.query("read_history_summary",
                            new String[]{"rowid", "date", "sum"},
                            null, null, null, null, null);
                    // Walks the day counts from the last summary row backwards, adding each day's
                    // count until the running total reaches maxNum.
                    cursor.moveToLast();
                    int totalSum = 0;
                    // If the total never reaches maxNum, the walk passes the first row and no
                    // summary row changes.
                    while (!cursor.isBeforeFirst()) {
                        int daySum = cursor.getInt(cursor.getColumnIndex("sum"));
                        totalSum += daySum;
                        if (totalSum < maxNum) {
                            cursor.moveToPrevious();
                        } else {
                            // This day is the oldest still needed: every summary row with a
                            // smaller rowid is removed and this day's count is cut by the
                            // overshoot. Example: maxNum 1000 with last days 400, 500, 300 gives
                            // totals 400, 900, 1200, so older rows go and the 300 becomes 100.
                            db.delete("read_history_summary", String.format("%s<?", "rowid"),
                                    new String[]{cursor.getString(cursor.getColumnIndex("rowid"))});
                            String date = cursor.getString(cursor.getColumnIndex("date"));
                            int residueCount = totalSum - maxNum;
                            if (residueCount > 0) {
                                updateSummary(db, date, daySum - residueCount);
                            }
                            break;
                        }
                    }
                    LogUploader.logDebug(tag, "deleteExceedHistoryIfNeed: update summary table time = " + (System.currentTimeMillis() - t2) + "ms");
                    db.setTransactionSuccessful();
                }
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                    }
                }
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e7) {
                    }
                }
            } catch (Exception e3) {
                LogUploader.logError(tag, "delete history failed", e3);
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e4) {
                    }
                }
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e8) {
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e5) {
                    }
                }
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e6) {
                    }
                }
                isTrimming = false;
                throw th;
            }
            isTrimming = false;
        }
    }

    /**
     * Empties both tables in one transaction. Returns true once the deletes succeed and false on
     * an SQLException; an error while ending the transaction is only logged and does not change
     * the result.
     */
    public boolean clearAll() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.delete("read_history_summary", null, null);
            db.delete("read_history_item", null, null);
            db.setTransactionSuccessful();
            if (db == null) {
                return true;
            }
            try {
                db.endTransaction();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } catch (SQLException e2) {
            LogUploader.logError(tag, "clear table Exception", e2);
            if (db == null) {
                return false;
            }
            try {
                db.endTransaction();
                return false;
            } catch (Exception e3) {
                e3.printStackTrace();
                return false;
            }
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Synchronized so two calls for the same article cannot both miss today's row and insert
     * twice. An article already read today only has that row's time refreshed and an event with 1
     * posted; the day count stays, so each article counts once per day. Otherwise the item is
     * inserted, an event with 0 posted, and today's count raised by one or created at 1. Returns
     * false for a null item, a failed insert or a failed count write.
     */
    public synchronized boolean addReadHistory(Item item) {
        boolean succeeded = true;
        if (item == null) {
            succeeded = false;
        } else {
            List<ReadHistoryRecord> sameIdList = queryItemsByNewsId(item.getId());
            ReadHistoryRecord sameTodayRecord = null;
            if (sameIdList.size() > 0) {
                Iterator<ReadHistoryRecord> it = sameIdList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ReadHistoryRecord record = it.next();
                    // Only a record from the same day matches; a read from yesterday leads to a
                    // new row, so one article can appear once per day.
                    if (DateUtil.isToday(record.timeStamp)) {
                        sameTodayRecord = record;
                        break;
                    }
                }
            }
            if (sameTodayRecord != null) {
                // Moving the time to now makes this row sort first in time-ordered queries.
                boolean result = updateItemField(sameTodayRecord, "time_stamp", String.valueOf(System.currentTimeMillis()));
                EventBus.getInstance().post(new ReadHistoryInsertEvent(sameTodayRecord, 1));
                succeeded = result;
            } else {
                long insertId = insertItem(null, item);
                if (insertId != -1) {
                    // The event record carries the new row id but a timestamp taken after the
                    // insert, not the stored one.
                    ReadHistoryRecord newRecord = new ReadHistoryRecord(item, item.getId(), System.currentTimeMillis());
                    newRecord.recordId = insertId;
                    EventBus.getInstance().post(new ReadHistoryInsertEvent(newRecord, 0));
                    // Today's count is touched only after a row was actually inserted.
                    ReadHistoryDaySum summary = querySummary(null, getTodayDate());
                    if (summary != null) {
                        succeeded = updateSummary(null, summary.date, summary.sum + 1);
                    } else {
                        succeeded = insertSummary(null, getTodayDate(), 1);
                    }
                } else {
                    succeeded = false;
                }
            }
        }
        return succeeded;
    }
}
