/*
 * Keeps a read history in a SQLite database with two tables: one row per article read on a given
 * day (its JSON, news id, timestamp and class), and one count per date. addItem is the main write
 * path. It looks up the article's rows by news id, then either refreshes today's row or inserts a
 * new one and raises today's count, and posts a ReadHistoryEvent either way. Reads go through
 * queryItemsBefore, queryItemsByNewsId and querySummaries. Any item row whose parsed item comes
 * back null is deleted during the read, and its day's count is lowered, so counts follow the rows.
 * Helpers that take a SQLiteDatabase open their own when given null, so onUpgrade can pass the
 * connection it is already holding.
 */
package com.tencent.reading.articlehistory.readhistory.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryEvent;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryItem;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistorySummary;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.TimeFormatter;
import com.tencent.thinker.framework.base.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReadHistoryDbHelper extends SQLiteOpenHelper {
    private static final String KEY_CODE = "class";
    private static final String KEY_ITEM_NUM_SUM = "sum";
    private static final String KEY_NEWS_ID = "news_id";
    private static final String KEY_TIMESTAMP = "time_stamp";
    private static final String LOG_TAG = "ReadHistorySQLiteHelper";
    private static final String READ_HISTORY_DB = "read_history.db";
    public static final String READ_HISTORY_ITEM = "read_history_item";
    public static final String READ_HISTORY_SUMMARY = "read_history_summary";
    /**
     * Thresholds used only by trimExceedRecords to work out maxRecordNum; see the worked numbers
     * there.
     */
    private static final int TENTHOUSAND = 10000;
    private static final int TWELVETHOUSAND = 11000;
    /**
     * Set by trimExceedRecords before it does any work. It is volatile so that a call on another
     * thread sees the value written by an earlier call.
     */
    private static volatile boolean deleting;
    /**
     * Projections for the summary and item read queries; trimExceedRecords builds its own column
     * lists.
     */
    private static String[] SUMMARY_COLUMNS = {"date", KEY_ITEM_NUM_SUM};
    private static String[] ITEM_COLUMNS = {"id", "item", KEY_NEWS_ID, KEY_TIMESTAMP, KEY_CODE};

    /**
     * The holder class below is loaded only on the first call, and JVM class initialisation builds
     * the instance exactly once, even under concurrent first calls.
     */
    public static ReadHistoryDbHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final ReadHistoryDbHelper INSTANCE = new ReadHistoryDbHelper();

        SingletonHolder() {
        }
    }

    /**
     * Schema version 2 decides which of onCreate, onUpgrade or onDowngrade runs when the database
     * file is first opened; the application context keeps the helper from holding an activity.
     */
    private ReadHistoryDbHelper() {
        super(AppGlobals.getApplication(), READ_HISTORY_DB, (SQLiteDatabase.CursorFactory) null, 2);
    }

    /**
     * Errors are logged and not rethrown, so opening continues even if a table is missing. IF NOT
     * EXISTS lets dropAndRecreate call this again.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        try {
            // date is the primary key, so there is at most one summary row per date string.
            db.execSQL("CREATE TABLE IF NOT EXISTS read_history_summary (date TEXT DEFAULT '' PRIMARY KEY, sum INTEGER DEFAULT 0);");
            // AUTOINCREMENT keeps ids rising in insertion order; trimExceedRecords deletes the
            // oldest rows as a range of ids.
            db.execSQL("CREATE TABLE IF NOT EXISTS read_history_item (id INTEGER PRIMARY KEY AUTOINCREMENT, news_id TEXT DEFAULT '', item TEXT, time_stamp TEXT DEFAULT '', class TEXT DEFAULT '');");
        } catch (SQLException e) {
            e.printStackTrace();
            UploadLogManager.error(LOG_TAG, "create table Exception", e);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UploadLogManager.debug(LOG_TAG, "SQLite onUpgrade oldVersion: " + oldVersion + " newVersion: " + newVersion);
        List<ReadHistorySummary> summaryItem = null;
        List<ReadHistoryItem> allDBItem = null;
        if (oldVersion == 1) {
            // Passing "" as notContainId excludes rows whose news_id is the empty default, so
            // those rows are not carried over. Rows whose item parses to null are deleted during
            // this read.
            allDBItem = queryItemsBefore(db, System.currentTimeMillis(), "", Integer.MAX_VALUE, true);
            summaryItem = querySummaries(db);
        }
        dropAndRecreate(db);
        if (allDBItem != null && allDBItem.size() > 0) {
            UploadLogManager.debug(LOG_TAG, "allDBItem size: " + allDBItem.size());
            for (ReadHistoryItem item : allDBItem) {
                // The upgrading db must be passed through: calling getWritableDatabase from inside
                // onUpgrade throws, because the helper is still opening. insertItemRecord keeps
                // each record's own timestamp.
                insertItemRecord(db, item);
            }
        }
        if (summaryItem != null && summaryItem.size() > 0) {
            UploadLogManager.debug(LOG_TAG, "summaryItem size: " + summaryItem.size());
            for (ReadHistorySummary s : summaryItem) {
                // Counts are written back as they were read, not recomputed from the reinserted
                // items.
                insertSummary(db, s.date, s.sum);
            }
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAndRecreate(db);
    }

    /**
     * The drops share one transaction. If they fail, the error is logged, and onCreate's IF NOT
     * EXISTS leaves the old tables in place.
     */
    private void dropAndRecreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS read_history_summary");
            db.execSQL("DROP TABLE IF EXISTS read_history_item");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            UploadLogManager.error(LOG_TAG, "drop table Exception", e);
        } finally {
            db.endTransaction();
        }
        onCreate(db);
    }

    /**
     * Returns the size in bytes of the main database file only, or 0 when the database is not open
     * or the file is empty. It opens the writable database as a side effect.
     */
    public long getDatabaseSize() {
        long fileSize;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen() || (fileSize = new File(db.getPath()).length()) <= 0) {
            return 0L;
        }
        return fileSize;
    }

    /**
     * Empties both tables in a single transaction: true when it commits, false when an
     * SQLException rolls both deletes back.
     */
    public boolean clearAll() {
        SQLiteDatabase db = null;
        try {
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                db.delete(READ_HISTORY_SUMMARY, null, null);
                db.delete(READ_HISTORY_ITEM, null, null);
                db.setTransactionSuccessful();
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } catch (SQLException e2) {
                UploadLogManager.error(LOG_TAG, "clear table Exception", e2);
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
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

    // Reading the same article again on the same day only refreshes its timestamp.
    public synchronized boolean addItem(Item item) {
        boolean summaryWritten;
        boolean result = true;
        synchronized (this) {
            if (item == null) {
                result = false;
            } else {
                // Fetches every row for this news id across all days. Rows whose item is null are
                // deleted and their day's count lowered along the way.
                ArrayList<ReadHistoryItem> updatedItems = getItemsByNewsId(item.getId());
                ReadHistoryItem update = null;
                if (updatedItems.size() > 0) {
                    Iterator<ReadHistoryItem> it = updatedItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ReadHistoryItem row = it.next();
                        // Only a row from today is reused. An article read on three different days
                        // keeps three rows and counts once in each day's summary.
                        if (TimeFormatter.isToday(row.timeStamp)) {
                            update = row;
                            break;
                        }
                    }
                }
                if (update == null) {
                    // A null db makes the helper open the writable database. The result is -1 when
                    // the item's JSON is empty or the insert throws, and no event or count change
                    // follows.
                    long itemId = insertItemFromNews(null, item);
                    if (itemId != -1) {
                        long longTimeStamp = System.currentTimeMillis();
                        ReadHistoryItem readHistoryItem = new ReadHistoryItem(item, item.getId(), longTimeStamp);
                        readHistoryItem.id = itemId;
                        // Event code 0 is posted for a new row here; the refresh branch below
                        // posts 1.
                        ReadHistoryEvent readHistoryEvent = new ReadHistoryEvent(readHistoryItem, 0);
                        EventBus.getInstance().post(readHistoryEvent);
                        // A read-modify-write of today's count, done under this object's monitor.
                        // For example, a stored sum of 4 becomes 5; with no row for today, a row
                        // with 1 is inserted.
                        ReadHistorySummary todaySummary = getSummary(null, getTodayDate());
                        if (todaySummary != null) {
                            summaryWritten = updateSummary(null, todaySummary.date, todaySummary.sum + 1);
                        } else {
                            summaryWritten = insertSummary(null, getTodayDate(), 1);
                        }
                        // The result reflects only the summary write, since the item row is
                        // already inserted by this point.
                        result = summaryWritten;
                    } else {
                        result = false;
                    }
                } else {
                    // Only time_stamp changes; the stored JSON stays as it was. The day's count is
                    // left alone because this row is already counted.
                    result = updateItemField(update, KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
                    ReadHistoryEvent readHistoryEvent2 = new ReadHistoryEvent(update, 1);
                    EventBus.getInstance().post(readHistoryEvent2);
                }
            }
        }
        return result;
    }

    /**
     * Rewrites the stored JSON of every row with this news id, on any day, keeping their
     * timestamps; nothing happens if no row matches.
     */
    public synchronized void updateItem(Item item) {
        if (item != null) {
            ArrayList<ReadHistoryItem> updatedItems = getItemsByNewsId(item.getId());
            if (updatedItems.size() > 0) {
                Iterator<ReadHistoryItem> it = updatedItems.iterator();
                while (it.hasNext()) {
                    ReadHistoryItem r = it.next();
                    updateItemField(r, "item", item.toJsonString());
                }
            }
        }
    }

    /**
     * queryAll is false here, and false is passed straight to the ReadHistoryItem cursor
     * constructor.
     */
    private ArrayList<ReadHistoryItem> getItemsByNewsId(String id) {
        return queryItemsByNewsId(id, false);
    }

    /**
     * Returns an empty list if the database cannot be opened. If the query or the loop throws,
     * whatever rows were already collected are returned.
     */
    private ArrayList<ReadHistoryItem> queryItemsByNewsId(String id, boolean queryAll) {
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        ArrayList<ReadHistoryItem> result = new ArrayList<>();
        try {
            cursor = db.query(READ_HISTORY_ITEM, ITEM_COLUMNS, String.format("%s=?", "news_id"), new String[]{id}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                ReadHistoryItem item = new ReadHistoryItem(cursor, queryAll);
                if (item.item == null) {
                    // The delete runs while the cursor is still open on the same table. It removes
                    // the row by news id and timestamp, and also lowers that day's count.
                    deleteItemAndUpdateSummary(db, id, item.timeStamp);
                } else {
                    result.add(item);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    // Runs at most once per process; drops the oldest records once the table grows too large.
    public void trimExceedRecords() {
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            // The flag is set before any work, so a second call, even after a failure, returns
            // here at once.
            if (deleting) {
                return;
            }
            deleting = true;
            try {
                db = getWritableDatabase();
                // Selects every id with no ORDER BY. A plain scan of this rowid table yields rows
                // in ascending id, which the positioning below depends on.
                c = db.query(READ_HISTORY_ITEM, new String[]{"id"}, null, null, null, null, null);
                int historyNum = c.getCount();
                // With 15000 rows: 15000 >= 11000, so maxRecordNum is 5000 and 10000 rows are
                // dropped. With 1500 rows it is 1000, dropping 500. With 800 rows it is 800, and
                // nothing happens.
                int maxRecordNum = historyNum >= TWELVETHOUSAND ? historyNum - TENTHOUSAND : historyNum > 1000 ? 1000 : historyNum;
                UploadLogManager.debug(LOG_TAG, "History record counts = " + historyNum + ". Max record num = " + maxRecordNum);
                if (historyNum > maxRecordNum) {
                    int idColumnIndex = c.getColumnIndex("id");
                    // A single transaction covers the item delete and the summary trim. If the
                    // summary part throws, its catch skips setTransactionSuccessful, and the
                    // finally block rolls back both.
                    db.beginTransaction();
                    long startTime = System.currentTimeMillis();
                    // The cursor starts before the first row, so move(k) lands on the k-th oldest
                    // row. Deleting ids up to and including its id removes exactly k rows; for
                    // 1500 rows, move(500) stops on the 500th.
                    c.move(historyNum - maxRecordNum);
                    db.delete(READ_HISTORY_ITEM, String.format("%s<=?", "id"), new String[]{c.getString(idColumnIndex)});
                    long endTime = System.currentTimeMillis();
                    UploadLogManager.debug(LOG_TAG, "deleteExceedHistoryIfNeed: delete time = " + (endTime - startTime) + "ms");
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                    try {
                        startTime = System.currentTimeMillis();
                        // The summary rows are walked from the highest rowid backwards, adding up
                        // counts until the total reaches maxRecordNum. Rows with a lower rowid
                        // than the day where that happens are deleted.
                        c = db.query(READ_HISTORY_SUMMARY, new String[]{"rowid", "date", KEY_ITEM_NUM_SUM}, null, null, null, null, null);
                        c.moveToLast();
                        int num = 0;
                        while (true) {
                            // If the counts never add up to maxRecordNum, moveToPrevious runs off
                            // the front and the loop ends without deleting any summary row.
                            if (c.isBeforeFirst()) {
                                break;
                            }
                            int sum = c.getInt(c.getColumnIndex(KEY_ITEM_NUM_SUM));
                            num += sum;
                            if (num >= maxRecordNum) {
                                db.delete(READ_HISTORY_SUMMARY, String.format("%s<?", "rowid"), new String[]{c.getString(c.getColumnIndex("rowid"))});
                                String date = c.getString(c.getColumnIndex("date"));
                                // Suppose maxRecordNum is 1000 and the newest sums are 300, 500
                                // and 400. The running totals are 300, 800 and 1200, so the third
                                // day is the boundary. Its offset is 200, and its count becomes
                                // 400 - 200 = 200.
                                int offset = num - maxRecordNum;
                                if (offset > 0) {
                                    // Passing db keeps this update inside the open transaction;
                                    // updateSummary's own begin and end nest within it.
                                    updateSummary(db, date, sum - offset);
                                }
                                break;
                            } else {
                                c.moveToPrevious();
                            }
                        }
                        endTime = System.currentTimeMillis();
                        UploadLogManager.debug(LOG_TAG, "deleteExceedHistoryIfNeed: update summary table time = " + (endTime - startTime) + "ms");
                        db.setTransactionSuccessful();
                    } catch (Exception e2) {
                        UploadLogManager.error(LOG_TAG, "delete history failed", e2);
                    }
                }
            } catch (Exception e22) {
                UploadLogManager.error(LOG_TAG, "delete history failed", e22);
            }
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db != null) {
                try {
                    // Commits only if setTransactionSuccessful was reached; otherwise both the
                    // item and summary deletes are rolled back.
                    db.endTransaction();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Sets one column on the row matching both news id and row id. It returns true whenever no
     * exception escapes, even if no row matched.
     */
    private boolean updateItemField(ReadHistoryItem item, String field, String newContent) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(field, newContent);
            db.update(READ_HISTORY_ITEM, values, String.format("%s = ? AND %s = ?", "news_id", "id"), new String[]{item.newsId, String.valueOf(item.id)});
            db.setTransactionSuccessful();
            flag = true;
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
        return flag;
    }

    /**
     * Stamps the new record with the current time; addItem uses this path.
     */
    private long insertItemFromNews(SQLiteDatabase db, Item item) {
        ReadHistoryItem r = new ReadHistoryItem(item, item.getId(), System.currentTimeMillis());
        return doInsertItem(db, r);
    }

    /**
     * Keeps the record's existing timestamp; onUpgrade uses this path to write rows back.
     */
    private long insertItemRecord(SQLiteDatabase db, ReadHistoryItem item) {
        return doInsertItem(db, item);
    }

    /**
     * Returns the new row id, or -1 if the insert fails or is skipped. A record whose item JSON is
     * empty is skipped, but the empty transaction still commits. insertOrThrow turns a failed
     * insert into an exception, which is caught here, so the result stays -1.
     */
    private long doInsertItem(SQLiteDatabase db, ReadHistoryItem r) {
        long id = -1;
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
            db.beginTransaction();
            String item = (String) r.toContentValues().get("item");
            if (!TextUtils.isEmpty(item)) {
                id = db.insertOrThrow(READ_HISTORY_ITEM, null, r.toContentValues());
            }
            db.setTransactionSuccessful();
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
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e1) {
                    e1.printStackTrace();
                } catch (SQLException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e8) {
                    e8.printStackTrace();
                } catch (SQLException e9) {
                    e9.printStackTrace();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
            throw th;
        }
        return id;
    }

    /**
     * Returns the single row for this date, or null when there is no such row or the query throws.
     * Every path closes the cursor.
     */
    private ReadHistorySummary getSummary(SQLiteDatabase db, String date) {
        SQLiteDatabase db2 = db == null ? getReadableDatabase() : db;
        Cursor cursor = null;
        try {
            cursor = db2.query(READ_HISTORY_SUMMARY, SUMMARY_COLUMNS, String.format("%s=?", "date"), new String[]{date}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ReadHistorySummary readHistorySummary = new ReadHistorySummary(cursor);
                cursor.close();
                return readHistorySummary;
            }
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        }
    }

    public List<ReadHistorySummary> getAllSummaries() {
        return querySummaries(null);
    }

    /**
     * Returns one summary per date up to today, newest first. Dates are compared as text, so rows
     * stored under a date string after today's are left out. An exception mid-read returns the
     * rows collected so far.
     */
    public List<ReadHistorySummary> querySummaries(SQLiteDatabase db) {
        SQLiteDatabase db2 = db == null ? getReadableDatabase() : db;
        String today = getTodayDate();
        Cursor cursor = null;
        ArrayList<ReadHistorySummary> result = new ArrayList<>();
        try {
            cursor = db2.query(READ_HISTORY_SUMMARY, SUMMARY_COLUMNS, String.format("%s <= ?", "date"), new String[]{today}, null, null, String.format("%s DESC", "date"));
            while (cursor != null && cursor.moveToNext()) {
                ReadHistorySummary summary = new ReadHistorySummary(cursor);
                result.add(summary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns true once the insert call returns without throwing. With a null db it opens the
     * writable database itself.
     */
    private boolean insertSummary(SQLiteDatabase db, String date, int number) {
        SQLiteDatabase db2 = null;
        ReadHistorySummary summary = new ReadHistorySummary(date, number);
        boolean flag = false;
        try {
            db2 = db == null ? getWritableDatabase() : db;
            db2.beginTransaction();
            db2.insert(READ_HISTORY_SUMMARY, null, summary.toContentValues());
            db2.setTransactionSuccessful();
            flag = true;
            if (db2 != null) {
                try {
                    db2.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    return flag;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (db2 != null) {
                try {
                    db2.endTransaction();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (db2 != null) {
                try {
                    db2.endTransaction();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return flag;
    }

    /**
     * Overwrites the row for this date with the given count. A count that reaches 0 keeps its row,
     * and true is returned even if no row matched.
     */
    private boolean updateSummary(SQLiteDatabase db, String date, int number) {
        SQLiteDatabase db2 = null;
        boolean flag = false;
        ReadHistorySummary item = new ReadHistorySummary(date, number);
        try {
            db2 = db == null ? getWritableDatabase() : db;
            db2.beginTransaction();
            db2.update(READ_HISTORY_SUMMARY, item.toContentValues(), String.format("%s=?", "date"), new String[]{date});
            db2.setTransactionSuccessful();
            flag = true;
            if (db2 != null) {
                try {
                    db2.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (db2 != null) {
                try {
                    db2.endTransaction();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (db2 != null) {
                try {
                    db2.endTransaction();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return flag;
    }

    public List<ReadHistoryItem> getItemsBefore(long timeStamp, String notContainId, int count) {
        return queryItemsBefore(null, timeStamp, notContainId, count, false);
    }

    /**
     * The timestamp is clamped to the current time: passing Long.MAX_VALUE gives the newest page.
     * At most count rows come back, newest first, with notContainId excluded. time_stamp is TEXT
     * and the bound value is a string, so the comparison and ordering are textual. Rows whose item
     * is null are deleted and skipped, so a page can be shorter than count.
     */
    public List<ReadHistoryItem> queryItemsBefore(SQLiteDatabase db, long timeStamp, String notContainId, int count, boolean queryAll) {
        long currentTimeStamp = System.currentTimeMillis();
        long finalTimeStamp = Math.min(timeStamp, currentTimeStamp);
        SQLiteDatabase db2 = db == null ? getReadableDatabase() : db;
        Cursor cursor = null;
        List<ReadHistoryItem> items = new ArrayList<>();
        try {
            cursor = db2.query(READ_HISTORY_ITEM, ITEM_COLUMNS, String.format("%s <= ? AND %s != ?", KEY_TIMESTAMP, "news_id"), new String[]{String.valueOf(finalTimeStamp), notContainId}, null, null, "time_stamp DESC", String.valueOf(count));
            while (cursor != null && cursor.moveToNext()) {
                ReadHistoryItem readHistoryItem = new ReadHistoryItem(cursor, queryAll);
                if (readHistoryItem.item == null) {
                    deleteItemAndUpdateSummary(db2, readHistoryItem.newsId, readHistoryItem.timeStamp);
                } else {
                    items.add(readHistoryItem);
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

    private void deleteItemAndUpdateSummary(SQLiteDatabase db, String newsId, long timeStamp) {
        // Removes the row with this news id and timestamp, and lowers the count of its day by one.
        db.delete(READ_HISTORY_ITEM, String.format("%s=? AND %s=?", "news_id", KEY_TIMESTAMP), new String[]{newsId, String.valueOf(timeStamp)});
        // The day is looked up by the string formatDate gives for the row's timestamp. If no
        // summary row has that string, only the item row is removed.
        ReadHistorySummary summary = getSummary(db, TimeFormatter.formatDate(timeStamp));
        if (summary != null) {
            updateSummary(db, summary.date, summary.sum - 1);
        }
        UploadLogManager.debug(LOG_TAG, "deleteItemAndUpdateSummary newsID: " + newsId + " timeStamp: " + timeStamp);
    }

    /**
     * Gives the date key used when writing today's summary in addItem, and the upper bound in
     * querySummaries.
     */
    private String getTodayDate() {
        return TimeFormatter.getCurrentDateString();
    }
}
