package com.tencent.reading.cache;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavorSyncDatabaseTest {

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
        db.insertLog(log("n1", 1, 30));
        db.insertLog(log("n2", 2, 20));

        CacheItem found = db.findLog("n2", "u1");
        assertEquals(2, found.operation);
        assertEquals("news", found.channelId);
        assertEquals("a7", found.algVersion);
        assertNull(db.findLog("n2", "other"));

        // The unfavored n2 is left out, and n1 keeps one log: the oldest favor.
        List<CacheItem> merged = db.getMergedLogs("u1");
        assertEquals(1, merged.size());
        assertEquals("n1", merged.get(0).newsId);
        assertEquals(10, merged.get(0).timestamp);
    }
}
