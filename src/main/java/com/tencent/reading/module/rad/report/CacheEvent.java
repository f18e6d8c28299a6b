/*
 * Model for one row of the cached-event table. The Cursor constructor reads columns by position 0
 * to 4, while toContentValues writes them by name. Queries must therefore return event_id,
 * content, status, send_count and timestamp in that order. Content is stored in serialized form
 * and read back through FileUtil.
 */
package com.tencent.reading.module.rad.report;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.utils.FileUtil;

/**
 * 可缓存事件模型
 */
public class CacheEvent {
    /**
     * 唯一标示eventid
     */
    public long eventId;
    public String content;
    public int status;
    /**
     * 发送次数
     */
    public int sendCount;
    public long timestamp;


    public CacheEvent() {
    }

    public CacheEvent(Cursor cursor) {
        eventId = cursor.getLong(0);
        try {
            // Content that deserializes to anything other than a String becomes "". If
            // deserializing throws, the error is logged and content stays null. BatchReportTask
            // treats both as empty and deletes the event.
            Object obj = FileUtil.deserializeFromString(cursor.getString(1));
            if (obj instanceof String) {
                content = (String) obj;
            } else {
                content = "";
            }
        } catch (Exception e) {
            RadLogger.error("rad_log", " id:" + eventId
                    + " from db error:" + e.getMessage(), e);
        }
        status = cursor.getInt(2);
        sendCount = cursor.getInt(3);
        timestamp = cursor.getLong(4);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        // Serialized so that the Cursor constructor's deserializeFromString can read it back.
        values.put("content", FileUtil.serializeToString((Object) content));
        values.put("status", status);
        values.put("send_count", sendCount);
        values.put("timestamp", timestamp);
        return values;
    }
}
