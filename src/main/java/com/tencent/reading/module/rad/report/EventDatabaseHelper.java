/*
 * Stores cached ad report events in one SQLite table and provides the queries the reporting code
 * needs: counting, reading the newest rows, pruning by age and by count, inserting batches and
 * deleting by id. Query templates hold '?' slots that fillPlaceholders fills by plain text
 * substitution before they run. Inserts and deletes instead go through SQLiteDatabase's own API
 * inside transactions. One writable handle is opened lazily, kept in a field and reused by every
 * operation through openDatabase. Failures are logged through RadLog and become an empty list,
 * zero or false; delete failures also reach the optional DbErrorListener.
 */
package com.tencent.reading.module.rad.report;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.module.rad.RadLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告事件SQLite数据库帮助类
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    /**
     * 日志标签
     */
    private String logTag = "EventSQLiteHelper";

    /**
     * SQLite parameters cannot stand in for table or column names, so every '?' in these templates
     * is replaced as text before execution. The columns, in slot order, are the primary-key id,
     * the content text, the status, the send count and the timestamp.
     */
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS ? (" + "? LONG PRIMARY KEY NOT NULL, ? TEXT, ? INTEGER, ? INTEGER, ? LONG)";
    private final String deleteAllSql = "DELETE FROM ?";
    private final String createIndexSql = "CREATE INDEX IF NOT EXISTS ? ON ? (?)";
    private final String selectNewestSql = "SELECT * FROM ? order by ? DESC limit ?";
    private final String selectWhereSql = "SELECT * FROM ? where ?";
    private final String countSql = "SELECT COUNT(*) FROM ?";
    private final String selectOldestSql = "select * from ? order by ? ASC LIMIT ?";

    /**
     * 数据库操作出错时接口
     */
    public interface DbErrorListener {
        /**
         * 数据库操作出错时回调
         *
         * @param cause 异常类
         * @param type  异常类型
         * @param msg   消息
         */
        void onDatabaseError(Throwable cause, String type, String msg);
    }

    /**
     * Optional and may be null; each use checks for null first. Both delete methods pass it the
     * type "1".
     */
    private DbErrorListener errorListener;

    /**
     * Shared by every statement; the index on the timestamp column backs the ORDER BY timestamp
     * queries below.
     */
    final String tableName = "events";
    final String indexName = "time_index";

    /**
     * Cached handle from openDatabase; null until the first successful open, and set back to null
     * after a failed one.
     */
    private SQLiteDatabase database;

    /**
     * The type argument replaces the default log tag. Opening the database here runs onCreate or
     * onUpgrade at once if the file is new or at an older version.
     */
    public EventDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String type, DbErrorListener listener) {
        super(context, name, factory, version);
        logTag = type;
        errorListener = listener;
        openDatabase();
    }

    /**
     * Synchronized so that concurrent callers create at most one handle. On failure the error is
     * logged and null is returned, and the next call tries again. Write-ahead logging is enabled
     * only on API 21 and above.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (null == database) {
            try {
                database = getWritableDatabase();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    database.enableWriteAheadLogging();
                }
            } catch (Throwable e) {
                database = null;
                RadLog.logInfo(logTag, e.getMessage(), e);
            }
        }
        return database;
    }

    /**
     * Replaces each '?' in turn with the next arg as raw text, not as an escaped value. For
     * example, "SELECT * FROM ? where ?" with {"events", "timestamp < 500"} becomes "SELECT * FROM
     * events where timestamp < 500". Args beyond the number of '?' change nothing, and fewer args
     * leave '?' in the result.
     */
    private String fillPlaceholders(String base, String[] args) {
        for (String arg : args) {
            base = base.replaceFirst("[?]", arg);
        }
        return base;
    }

    private void createTable(SQLiteDatabase db) {
        String[] args = new String[]{tableName, "event_id", "content", "status", "send_count", "timestamp"};
        db.execSQL(fillPlaceholders(createTableSql, args));
    }

    private void createIndex(SQLiteDatabase db) {
        String[] args = new String[]{indexName, tableName, "timestamp"};
        db.execSQL(fillPlaceholders(createIndexSql, args));
    }

    /**
     * 清空表
     */
    private void clearTable(SQLiteDatabase db) {
        String[] args = new String[]{tableName};
        db.execSQL(fillPlaceholders(deleteAllSql, args));
    }

    /**
     * Creates the table first and then the timestamp index, because the index needs the table to
     * exist.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
        createIndex(sqLiteDatabase);
    }

    /**
     * Any version change discards every cached row. The IF NOT EXISTS statements then leave an
     * existing table's columns as they were, so only the data is reset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        clearTable(sqLiteDatabase);
        createTable(sqLiteDatabase);
        createIndex(sqLiteDatabase);
    }

    /**
     * 获取事件数量
     */
    protected long countEvents() {
        Cursor cursor = null;
        try {
            String[] args = new String[]{tableName};
            cursor = rawQuery2(countSql, args);
            // COUNT(*) always yields exactly one row, so the first column of the first row is the
            // total.
            cursor.moveToFirst();
            return cursor.getLong(0);
        } catch (Exception e) {
            RadLog.logInfo(logTag, e.getMessage(), e);
            return 0L;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Runs the filled SQL with no bound parameters. The caller owns the returned cursor and must
     * close it.
     */
    protected Cursor rawQuery2(String selfQuery, String[] args) {
        String sql = fillPlaceholders(selfQuery, args);
        return openDatabase().rawQuery(sql, null);
    }

    /**
     * 获取最近n条事件
     *
     * @param limit 需要获取事件的最大数量
     */
    protected List<CachedEvent> getRecentEvents(int limit) {
        List<CachedEvent> events = new ArrayList<>();
        // A zero or negative limit returns an empty list without touching the database.
        if (limit <= 0) {
            return events;
        }
        Cursor cursor = null;
        try {
            // Newest first: with limit 3, rows with timestamps 10, 20, 30 and 40 come back as 40,
            // 30 and 20.
            String[] args = new String[]{tableName, "timestamp", String.valueOf(limit)};
            cursor = rawQuery2(selectNewestSql, args);
            while (cursor.moveToNext()) {
                CachedEvent event = new CachedEvent(cursor);
                events.add(event);
            }
        } catch (Exception e) {
            RadLog.logInfo(logTag, e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }
        return events;
    }

    /**
     * 删除超过时间或者超出最大条数限制的事件
     *
     * @param maxTime  事件存活时间
     * @param maxCount 允许缓存的最多事件数量
     * @return 被删除的事件
     */
    protected List<CachedEvent> deleteExpiredEvents(final long maxTime, final int maxCount) {
        // Rows from both passes are collected here in deletion order. They were read before being
        // deleted, so callers still get the full events. An exception in either pass is logged,
        // and the list gathered so far is returned.
        List<CachedEvent> ret = new ArrayList<>();
        try {
            long beforeCount = countEvents();
            RadLog.logDebug(logTag, " deleteExpired before count:" + beforeCount);
            //删除超过一定时间的事件
            List<CachedEvent> expiredItems;
            // A row is expired when its timestamp is older than now minus maxTime. Math.max clamps
            // the cutoff to 0 when maxTime exceeds the current time.
            String[] args = new String[]{tableName, "timestamp < " + Math.max(0, System.currentTimeMillis() - maxTime)};
            expiredItems = queryEvents(selectWhereSql, args);
            //如果有超过时间限制的事件，则删除
            if (null != expiredItems && expiredItems.size() > 0) {
                List<Long> ids = new ArrayList<>();
                for (CachedEvent item : expiredItems) {
                    ids.add(item.eventId);
                }
                deleteEventsByIds(ids);
                ret.addAll(expiredItems);
                RadLog.logDebug(logTag, " deleteExpired expired time ids:" + ids.toString());

            }
            //剩下需要删除的事件数量  = 总数量-已删除数量-最大数量
            long needDeleteCount = Math.max(0, beforeCount - ret.size() - maxCount);
            // For example, 120 rows before, 15 expired and maxCount 100 gives 120 - 15 - 100 = 5,
            // so the 5 oldest remaining rows are removed next.
            if (needDeleteCount > 0) {
                //查询最早的needDeleteCount个事件，并删除
                args = new String[]{tableName, "timestamp", String.valueOf(needDeleteCount)};
                List<CachedEvent> events;
                events = queryEvents(selectOldestSql, args);
                if (null != events && events.size() > 0) {
                    List<Long> ids = new ArrayList<>();
                    for (CachedEvent item : events) {
                        ids.add(item.eventId);
                    }
                    deleteEventsByIds(ids);
                    ret.addAll(events);
                    RadLog.logDebug(logTag, " deleteExpired exceed limit ids:" + ids.toString());
                }
            }
            // This second count only feeds the debug log.
            long afterCounts = countEvents();
            RadLog.logDebug(logTag, " deleteExpired after count:" + afterCounts);
        } catch (Exception e) {
            RadLog.logInfo(logTag, "deleteExpired exception:", e);
        }

        return ret;
    }

    /**
     * 查询指定条件的事件
     *
     * @param sql           带 ? 占位符的查询语句
     * @param selectionArgs 第n个 ? 对应的值
     */
    protected List<CachedEvent> queryEvents(String sql, String[] selectionArgs) {
        List<CachedEvent> events = new ArrayList<>();
        // Returns an empty list when there is no template or no args, so no query runs.
        if (TextUtils.isEmpty(sql) || null == selectionArgs || selectionArgs.length <= 0) {
            return events;
        }
        Cursor cursor = null;
        try {
            cursor = rawQuery2(sql, selectionArgs);
            while (cursor.moveToNext()) {
                CachedEvent event = new CachedEvent(cursor);
                events.add(event);
            }
        } catch (Exception e) {
            RadLog.logInfo(logTag, e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }
        return events;
    }

    /**
     * Accepts null and swallows close errors, so finally blocks can call it without further
     * checks.
     */
    protected void closeCursor(Cursor cursor) {
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Throwable e) {
                RadLog.logInfo(logTag, e.getMessage(), e);
            }
        }
    }

    /**
     * 删除指定 eventId 的事件,如果删除成功则返回true
     */
    protected boolean deleteEvent(long eventId) {
        boolean ret = false;
        // A negative id returns false without opening a transaction.
        if (eventId < 0) {
            return false;
        }

        int count = 0;
        openDatabase().beginTransaction();
        try {
            count = openDatabase().delete(tableName, "event_id = ?", new String[]{String.valueOf(eventId)});
            // The transaction is marked successful before the count is checked, so endTransaction
            // commits even when no row matched. Only an exception makes it roll back.
            openDatabase().setTransactionSuccessful();
            if (count > 0) {
                ret = true;
            }
        } catch (Exception e) {
            if (null != errorListener) {
                errorListener.onDatabaseError(e, "1", "deleteEvent " + "id:" + eventId + " count:" + count);
            }
            RadLog.logInfo(logTag, e.getMessage(), e);
        } finally {
            openDatabase().endTransaction();
        }
        return ret;
    }

    /**
     * 插入事件列表，如果数量和设置成功数量一致，则表示插入成功
     *
     * @param events 事件列表
     */
    protected boolean insertEvents(List<CachedEvent> events) {
        // Returns true only when every insert produced a row id. A null or empty list returns
        // false at once.
        boolean ret = false;
        if (null == events || events.size() <= 0) {
            return ret;
        }
        openDatabase().beginTransaction();
        long setCount = 0;
        try {
            for (CachedEvent item : events) {
                long id = openDatabase().insert(tableName, null, item.toContentValues());
                // insert 返回行id，失败时为 -1
                if (id != -1) {
                    setCount++;
                }
            }
            // Rows that were inserted are committed even when another insert failed, for example
            // because its id already exists. With 3 events and one conflict, 2 rows stay and the
            // method returns false.
            openDatabase().setTransactionSuccessful();
            if (setCount == events.size()) {
                ret = true;
            }
        } catch (Exception e) {
            RadLog.logInfo(logTag, e.getMessage(), e);
        } finally {
            openDatabase().endTransaction();
        }
        return ret;
    }

    /**
     * 删除指定id列表事件，只有删除的事件数量和参数给出的事件数量一致的时候，才认为操作成功
     *
     * @param ids 事件id列表
     * @return 是否删除成功
     */
    protected boolean deleteEventsByIds(List<Long> ids) {
        boolean ret = false;
        if (null == ids || ids.size() <= 0) {
            return ret;
        }
        int count = 0;
        // Deletes one id per statement, all inside a single transaction.
        openDatabase().beginTransaction();
        try {
            for (Long id : ids) {
                int temp = openDatabase().delete(tableName, "event_id = ?", new String[]{String.valueOf(id)});
                count += temp;
            }
            openDatabase().setTransactionSuccessful();
            // Duplicate or missing ids make the count fall short. For ids {4, 4}, the second
            // delete removes nothing and count is 1, so the result is false while the deletion of
            // row 4 is still committed.
            if (count == ids.size()) {
                ret = true;
            }
        } catch (Exception e) {
            if (null != errorListener) {
                errorListener.onDatabaseError(e, "1", "deleteEventsByIds " + "ids:" + ids.toString() + " count:" + count);
            }
            RadLog.logInfo(logTag, e.getMessage(), e);
        } finally {
            openDatabase().endTransaction();
        }

        return ret;
    }


}
