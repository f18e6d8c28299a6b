/*
 * Exercises the favourite sync log store in two ways. The shared FavorSyncDatabase instance is
 * used to insert logs and read them back, either one at a time by news and user or merged per
 * user. A hand-built older table is then passed to onUpgrade to check that an existing row keeps
 * its data and gains a chlid column.
 */
package com.tencent.reading.cache;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavorSyncDatabaseTest {

    /**
     * Builds a log for user u1 with a fixed channel and alg version, so the tests vary only the
     * news id, operation and timestamp.
     */
    private static CacheItem log(String newsId, int operation, long timestamp) {
        CacheItem item = new CacheItem();
        item.newsId = newsId;
        item.userId = "u1";
        item.operation = operation;
        item.timestamp = timestamp;
        item.channelId = "news";
        item.algVersion = "a7";
        return item;
    }

    @Test
    public void favorLogsReadBackAndMergeOnePerNews() {
        FavorSyncDatabase db = FavorSyncDatabase.getInstance();
        db.insertLog(log("n1", 1, 10));
        // A second favor of n1 at timestamp 30 gives the merge two rows for one news to choose
        // between.
        db.insertLog(log("n1", 1, 30));
        db.insertLog(log("n2", 2, 20));

        CacheItem found = db.findLog("n2", "u1");
        assertEquals(2, found.operation);
        assertEquals("news", found.channelId);
        assertEquals("a7", found.algVersion);
        // The same news id under another user finds nothing, so the lookup matches on both news
        // and user.
        assertNull(db.findLog("n2", "other"));

        // The unfavored n2 is left out, and n1 keeps one log: the oldest favor.
        List<CacheItem> merged = db.getMergedLogs("u1");
        assertEquals(1, merged.size());
        assertEquals("n1", merged.get(0).newsId);
        assertEquals(10, merged.get(0).timestamp);
    }

    // A phone whose favor_sync.db is still at version 2 keeps its favourites when the app (at 7)
    // upgrades it: SQLiteOpenHelper calls onUpgrade once with 2 and 7.
    @Test
    public void favorLogsOfAVersion2DatabaseSurviveTheUpgradeTo7() {
        // create(null) opens an in-memory database, and the table is made with the old columns
        // only, with no chlid column.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        old.execSQL("CREATE TABLE favor_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, news_id TEXT, user_id TEXT,"
                + " source INTEGER, timestamp INTEGER, list_item BLOB, operation INTEGER)");
        old.execSQL("INSERT INTO favor_log (news_id, user_id, source, timestamp, operation) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"n9", "u2", 0, 50, 1});

        // onUpgrade is called directly on the old database rather than through the helper's open
        // path, so only the migration code runs on it.
        FavorSyncDatabase.getInstance().onUpgrade(old, 2, 7);

        Cursor cursor = old.rawQuery("SELECT news_id, chlid FROM favor_log WHERE user_id = ?", new String[]{"u2"});
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("n9", cursor.getString(0));
            // The row inserted before the upgrade had no channel, so it reads back with the value
            // the upgrade gives such rows.
            assertEquals("daily_timeline", cursor.getString(1));
        } finally {
            // Closing both in finally frees the in-memory database even when an assertion fails.
            cursor.close();
            old.close();
        }
    }
}
