package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One row of favor_log in favor_sync.db: a user's favor operation on a news item (1 favored, 2
 * unfavored, 0 synced). The cursor constructor reads the columns in the order of the databases'
 * logColumns: _id, news_id, user_id, source, timestamp, operation, chlid, alg_version, seq_no,
 * reasonInfo.
 */
public class CacheItem {

    public int id;

    public String newsId = "";

    public String userId = "0";

    public int source;

    public long timestamp;

    public int operation;

    public String channelId = "";

    public String algVersion = "";

    public String seqNo = "";

    public String reasonInfo = "";

    public CacheItem() {
    }

    public CacheItem(Cursor cursor) {
        id = cursor.getInt(0);
        newsId = cursor.getString(1);
        userId = cursor.getString(2);
        source = cursor.getInt(3);
        timestamp = cursor.getLong(4);
        operation = cursor.getInt(5);
        channelId = cursor.getString(6);
        algVersion = cursor.getString(7);
        seqNo = cursor.getString(8);
        reasonInfo = cursor.getString(9);
    }

    /**
     * _id goes in only for a row read back from the table (id above 0), so that an insert of a new
     * entry lets SQLite number it.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("_id", id);
        }
        values.put("news_id", newsId);
        values.put("user_id", userId);
        values.put("source", source);
        values.put("timestamp", timestamp);
        values.put("operation", operation);
        values.put("chlid", channelId);
        values.put("alg_version", algVersion);
        values.put("seq_no", seqNo);
        values.put("reasonInfo", reasonInfo);
        return values;
    }
}
