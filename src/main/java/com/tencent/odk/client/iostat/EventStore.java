/*
 * Rows move from insert, which stores them pending with the current time, to takePending, which
 * marks one batch as being sent for flushEvents to upload, and then to deleteEvents or
 * restoreEvents. Every database access holds this object's monitor. IoStatStore takes the same
 * monitor to count rows or write to the iostat table in the same file. Opening the database turns
 * rows left at 1 back to 0, so events that were mid-send when the process ended are offered again.
 */
package com.tencent.odk.client.iostat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.odk.StatConfig;
import com.tencent.odk.client.repository.DeviceProfile;
import com.tencent.odk.client.service.dispatch.BatchSendTask;
import com.tencent.odk.client.service.dispatch.NetworkMonitor;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.HttpSender;
import com.tencent.odk.client.utils.StreamUtils;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting to be sent, kept in this process's database. A stored event is pending (0) or
 * being sent (1); a sent event is deleted, a failed send puts it back to pending. Events older
 * than the store days, and the oldest past the store limit, are dropped. The time of each
 * insert, update, delete and query goes to IoStat.
 */
public class EventStore {
    private static final String TABLE = "events";
    private static volatile EventStore instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    /**
     * The application context is kept when there is one, so the singleton does not hold an
     * Activity; the database file name starts with DeviceProfile's prefix.
     */
    private EventStore(final Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = DeviceProfile.getDbPrefix(this.context) + "odk_events.db";
        helper = new SQLiteOpenHelper(this.context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Schema version 1 creates the events table and the iostat table used by
                // IoStatStore in the same file.
                db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " content TEXT, status INTEGER, ts INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS iostat (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            // Runs when the helper first opens the database in this process, on the first db()
            // call, before any batch can be taken.
            @Override
            public void onOpen(SQLiteDatabase db) {
                super.onOpen(db);
                ContentValues v = new ContentValues();
                v.put("status", 0);
                db.update(TABLE, v, "status=?", new String[]{"1"});
            }
        };
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context builds the
     * store and later contexts are ignored.
     */
    public static EventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * The helper opens the database lazily and reuses it; callers in this code hold the instance
     * monitor.
     */
    SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /**
     * Stores one event on the caller's thread, so its row exists on return.
     */
    public void insertEvent(String json) {
        List<StatEvent> one = new ArrayList<StatEvent>(1);
        one.add(new StatEvent(json));
        insert(one, true);
    }

    /**
     * Stores the events as pending and gives each its row id; block runs it on the caller's
     * thread, otherwise on the SDK's thread.
     */
    public void insert(final List<StatEvent> events, boolean block) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                long start = System.nanoTime();
                int done = 0;
                synchronized (EventStore.this) {
                    SQLiteDatabase db = db();
                    for (StatEvent ev : events) {
                        ContentValues v = new ContentValues();
                        v.put("content", ev.toJson());
                        v.put("status", 0);
                        v.put("ts", System.currentTimeMillis());
                        // An event that already has a row id is rewritten in place and made
                        // pending again. If that row is gone (trimmed, say), update inserts a new
                        // row and the event takes the new id. A failed insert returns -1, which
                        // leaves eventId unchanged and is not counted in done.
                        long id = ev.eventId >= 0 ? update(db, ev.eventId, v) : db.insert(TABLE, null, v);
                        if (id >= 0) {
                            ev.eventId = id;
                            done++;
                        }
                    }
                    // Trimming runs under the same lock right after the writes, so a just-stored
                    // event can be dropped at once when the store is over its limit; its eventId
                    // still names the deleted row.
                    trim(db);
                }
                // IoStat gets the requested count, the rows written and the elapsed milliseconds,
                // recorded after the lock is released.
                IoStat.recordInsert(context, events.size(), done, StreamUtils.nanosToMillis(System.nanoTime() - start));
            }
        };
        // With block the work is done before this returns; otherwise it is queued on TaskExecutor
        // and this returns at once.
        if (block) {
            work.run();
        } else {
            TaskExecutor.execute(work);
        }
    }

    /**
     * Returns id when a row matched, else the new row's id, or -1 if that insert fails too.
     */
    private long update(SQLiteDatabase db, long id, ContentValues v) {
        int n = db.update(TABLE, v, "id=?", new String[]{String.valueOf(id)});
        return n > 0 ? id : db.insert(TABLE, null, v);
    }

    private void trim(SQLiteDatabase db) {
        // The 24L makes the product long, so day counts cannot overflow int; e.g. 7 store days
        // gives a cutoff 604,800,000 ms before now.
        long oldest = System.currentTimeMillis() - StatConfig.getStoreDays() * 24L * 3600L * 1000L;
        db.delete(TABLE, "ts<?", new String[]{String.valueOf(oldest)});
        long count = count(db, TABLE);
        long over = count - StatConfig.getMaxStoreEventCount();
        if (over > 0) {
            // AUTOINCREMENT ids rise with insert order, so the lowest ids are the oldest; e.g.
            // 10,050 rows against a limit of 10,000 deletes the 50 oldest, whatever their status.
            db.delete(TABLE, "id IN (SELECT id FROM events ORDER BY id LIMIT ?)", new String[]{String.valueOf(over)});
        }
    }

    static long count(SQLiteDatabase db, String table) {
        // The table name is placed straight into the SQL; the result is 0 when the cursor has no
        // row.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Events without a row id (-1) are skipped but still count as requested; done counts rows
     * actually removed, so ids already trimmed add nothing.
     */
    public synchronized void deleteEvents(List<StatEvent> events) {
        long start = System.nanoTime();
        int done = 0;
        SQLiteDatabase db = db();
        for (StatEvent ev : events) {
            if (ev.eventId >= 0) {
                done += db.delete(TABLE, "id=?", new String[]{String.valueOf(ev.eventId)});
            }
        }
        IoStat.recordDelete(context, events.size(), done, StreamUtils.nanosToMillis(System.nanoTime() - start));
    }

    /**
     * A failed send: stored events go back to pending, events never stored are stored.
     */
    public void restoreEvents(List<StatEvent> events) {
        long start = System.nanoTime();
        int done = 0;
        List<StatEvent> unstored = new ArrayList<StatEvent>();
        synchronized (this) {
            SQLiteDatabase db = db();
            for (StatEvent ev : events) {
                // Events with no row id never reached the database, so they are gathered for
                // insert instead of an update.
                if (ev.eventId < 0) {
                    unstored.add(ev);
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("status", 0);
                done += db.update(TABLE, v, "id=?", new String[]{String.valueOf(ev.eventId)});
            }
        }
        // The requested count leaves out the unstored events, which are recorded by the insert
        // they go to.
        IoStat.recordUpdate(context, events.size() - unstored.size(), done,
                StreamUtils.nanosToMillis(System.nanoTime() - start));
        if (!unstored.isEmpty()) {
            // Runs on TaskExecutor after the lock is released, so the caller does not wait on
            // these writes.
            insert(unstored, false);
        }
    }

    /**
     * With a network, sends up to one batch of pending events, marked as being sent until the
     * server answers.
     */
    public void flushEvents() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Without a network nothing is taken, so rows stay pending instead of being marked
                // as being sent.
                if (!NetworkMonitor.getInstance(context).isNetworkAvailable()) {
                    return;
                }
                List<StatEvent> batch = takePending(StatConfig.getMaxBatchReportCount());
                if (batch.isEmpty()) {
                    return;
                }
                // The body is a JSON-style array of each event's encodeEvent result with its
                // index, e.g. three events give "[" + e0 + "," + e1 + "," + e2 + "]".
                StringBuilder body = new StringBuilder("[");
                for (int i = 0; i < batch.size(); i++) {
                    if (i > 0) {
                        body.append(',');
                    }
                    body.append(StreamUtils.encodeEvent(batch.get(i).toJson(), i));
                }
                body.append(']');
                ErrorLogger.logDebug("flush " + batch.size() + " stored events");
                // The file name is built with the batch size, and BatchSendTask receives the
                // context and the batch with its row ids.
                HttpSender.send(StreamUtils.buildFileName(context, batch.size()), StreamUtils.toBytes(body.toString()),
                        new BatchSendTask(context, batch));
            }
        });
    }

    /**
     * Pending rows are read oldest first (ordered by id, at most max) and marked 1 under the same
     * lock, so a concurrent flush cannot take the same rows. IoStat gets the number taken, the
     * milliseconds and the total row count.
     */
    private synchronized List<StatEvent> takePending(int max) {
        long start = System.nanoTime();
        List<StatEvent> result = new ArrayList<StatEvent>();
        SQLiteDatabase db = db();
        Cursor c = db.query(TABLE, new String[]{"id", "content"}, "status=?", new String[]{"0"}, null, null, "id",
                String.valueOf(max));
        try {
            while (c.moveToNext()) {
                result.add(new StatEvent(c.getLong(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        for (StatEvent ev : result) {
            ContentValues v = new ContentValues();
            v.put("status", 1);
            db.update(TABLE, v, "id=?", new String[]{String.valueOf(ev.eventId)});
        }
        IoStat.recordQuery(context, result.size(), StreamUtils.nanosToMillis(System.nanoTime() - start), count(db, TABLE));
        return result;
    }
}
