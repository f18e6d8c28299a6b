/*
 * Holds one persisted report event and maps it to and from a database row. The Cursor constructor
 * reads columns by position: id, content, status, send count, timestamp. Content is stored through
 * FileUtil2.encodeObject and decoded back. It becomes empty when the decoded value is not a String
 * and stays null when decoding throws, and CacheReportTask deletes either case as invalid.
 */
package com.tencent.reading.module.rad.report;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.utils.FileUtil2;

public class CachedEvent {

    public long eventId;
    public String content;
    public int status;
    public int sendCount;
    public long timestamp;

    public CachedEvent() {

    }

    public CachedEvent(Cursor cursor) {

        this.eventId = cursor.getLong(0);
        try {
            Object object = FileUtil2.decodeObject(cursor.getString(1));
            this.content = (object instanceof String) ? (String) object : "";
        } catch (Exception exp) {

            RadLog.logInfo("rad_log", " id:" + eventId + " from db error:" + exp.getMessage(), exp);
        }
        this.status = cursor.getInt(2);
        this.sendCount = cursor.getInt(3);
        this.timestamp = cursor.getLong(4);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("content", FileUtil2.encodeObject((Object) content));
        values.put("status", status);
        values.put("send_count", sendCount);
        values.put("timestamp", timestamp);
        return values;
    }
}
