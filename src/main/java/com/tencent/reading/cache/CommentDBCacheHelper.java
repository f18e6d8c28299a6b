/*
 * Stores cached comment threads in SQLite, in two identically shaped tables, one for the cache and
 * one for local comments. The WhichTable enum chooses the table for each query. The constructor
 * opens a writable handle at once, and every method uses it. Each write runs in its own
 * transaction and swallows exceptions, so a failure shows up only as a zero row count or false.
 * Rows carry publish_time in seconds, which drives both the expiry and the time-bounded loads.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.utils.AppGlobals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
* @概述 评论缓存数据库
*/
public class CommentDBCacheHelper extends SQLiteOpenHelper {
    public enum WhichTable {
        TABLE_CACHE, //评论缓存表
        TABLE_LOCAL //本地评论表
    }
    /**
     * Every loadComments query reads this column order.
     */
    private static final String[] columns = new String[] {"_id", "comment_id", "reply_id", "user_uin", "comment_item", "publish_time", "extend"};

    /**
     * Raising this makes onUpgrade drop both tables and recreate them empty, so all cached
     * comments are lost.
     */
    private static final int DATABASE_VERSION = 4;

    private SQLiteDatabase database = null;

    private String logTag = "CommentDBCacheHelper" + ".java";
    private final String cacheName = "CommentCache";

    public CommentDBCacheHelper() {
        super(AppGlobals.getApplication(), "comment_cache.db", null, DATABASE_VERSION);
        // Replaces the initializer value with the runtime class name.
        this.logTag = this.getClass().getName();
        // Opening here runs onCreate or onUpgrade if needed, so the handle is ready before any
        // other method runs.
        this.openDatabase();
    }

    /**
     * Both enum values are mapped, so the empty default is never returned for them.
     */
    private String tableName(WhichTable t) {
        String tbName="";
        switch (t) {
            case TABLE_CACHE:
                tbName = "my_comments";
                break;
            case TABLE_LOCAL:
                tbName = "my_comments_local";
                break;
        }
        return tbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] sqls = { "CREATE TABLE IF NOT EXISTS 'my_comments' " +
                "(" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'comment_id' TEXT DEFAULT ''," + //评论ID
                "'reply_id' TEXT DEFAULT ''," + //对应的正式回复ID
                "'user_uin' TEXT DEFAULT ''," + //uin
                "'comment_item' BLOB," + //评论对象
                "'publish_time' INTEGER DEFAULT 0, " + //插入时间
                "'extend' TEXT DEFAULT ''" +
                ")",
                "CREATE INDEX IF NOT EXISTS iUinCid ON 'my_comments' ('user_uin','comment_id');"
        };
        // Failures are ignored, so if the table statement fails, the index statement after it is
        // skipped silently.
        int i = 0;
        try {
            for (i = 0; i < sqls.length; i++) {
                db.execSQL(sqls[i]);
            }
        } catch (Exception localException) { }

        String[] sqls_2 = { "CREATE TABLE IF NOT EXISTS 'my_comments_local' " +
                "(" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'comment_id' TEXT DEFAULT ''," + //评论ID
                "'reply_id' TEXT DEFAULT ''," + //对应的正式回复ID
                "'user_uin' TEXT DEFAULT ''," + //uin
                "'comment_item' BLOB," + //评论对象
                "'publish_time' INTEGER DEFAULT 0, " + //插入时间
                "'extend' TEXT DEFAULT ''" +
                ")",
                "CREATE INDEX IF NOT EXISTS iUinCidLocal ON 'my_comments_local' ('user_uin','comment_id');"
        };
        int j = 0;
        try {
            for (j = 0; j < sqls_2.length; j++) {
                db.execSQL(sqls_2[j]);
            }
        } catch (Exception localException) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping a table also removes its indexes in SQLite, and onCreate then rebuilds tables
        // and indexes.
        db.execSQL("DROP TABLE IF EXISTS my_comments;");
        db.execSQL("DROP TABLE IF EXISTS my_comments_local;");
        db.execSQL("DROP INDEX IF EXISTS iUinCid;");
        this.onCreate(db);
    }

    /**
     * 删除七天前的本地缓存评论
     */
    public int clearExpiredLocal() {
        int rows = 0;
        String timeWhere = "publish_time < ? ";
        database.beginTransaction();
        try {
            // Works in seconds to match publish_time: for example, now = 1,000,000 s gives a
            // cutoff of 1,000,000 − 604,800 = 395,200, and older rows are deleted.
            long timenow = (System.currentTimeMillis()/1000 - 60*60*24*7);
            // Only the local table is pruned here.
            rows = database.delete(tableName(WhichTable.TABLE_LOCAL), timeWhere, new String[]{String.valueOf(timenow)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
        return rows;
    }

    /**
     * 删除发表时间不晚于指定时间的请求评论
     */
    public int deleteRequestBefore(long time, WhichTable table) {
        int rows = 0;
        String tbName = tableName(table);
        String whereClause = "reply_id like ? AND publish_time<=?";
        database.beginTransaction();
        try {
            // Matches only rows whose reply_id starts with the prefix "request_publish", published
            // at or before time, which is in seconds.
            rows = database.delete(tbName, whereClause, new String[]{"request_publish%" ,String.valueOf(time)});
            database.setTransactionSuccessful();
        } catch (Exception localException) {
        } finally {
            database.endTransaction();
        }
        return rows;
    }

    /**
     * 清除表格
     */
    public int clearTable(WhichTable table) {
        int rows = 0;
        String tbName = tableName(table);
        database.beginTransaction();
        try {
            // A null where clause deletes every row, and the return value is the count removed.
            rows = database.delete(tbName, null, null);
            database.setTransactionSuccessful();
        } catch (Exception localException) {
        } finally {
            database.endTransaction();
        }
        return rows;
    }

    public int deleteComment(String uin, String comId, String replyId, WhichTable table) {
        int rows = 0;
        // All three values must match exactly, so one uin and comment can hold several rows that
        // differ by reply_id.
        String where = "user_uin=? AND comment_id=? AND reply_id=?";
        String tableName = tableName(table);
        database.beginTransaction();
        try {
            rows = database.delete(tableName, where, new String[]{uin, comId, replyId});
            database.setTransactionSuccessful();
        } catch (Exception localException) {
        } finally {
            database.endTransaction();
        }
        return rows;
    }

    public int updateReplyId(String uin, String comId, String oldReplyId, String newReplyId, WhichTable table) {
        int rows = 0;
        String tableName = tableName(table);
        ContentValues values = new ContentValues();
        values.put("reply_id", newReplyId);

        String where = "user_uin=? AND comment_id=? AND reply_id=?";
        database.beginTransaction();
        try {
            // Returns the number of rows rewritten, which is 0 when nothing matches or the update
            // throws.
            rows = database.update(tableName, values, where, new String[]{uin, comId, oldReplyId});
            database.setTransactionSuccessful();
        } catch (Exception localException) {
        } finally {
            database.endTransaction();
        }
        return rows;
    }

    /**
    * get the size of the database file, in bytes
    */
    public long getDatabaseSize() {
        // Reports 0 rather than failing when the handle is missing or closed.
        if ((this.database == null) || (!this.database.isOpen())) {
            return 0L;
        }
        return new File(this.database.getPath()).length();
    }

    /**
     * 加载评论，ts>0时只取该时间之后发表的评论
     */
    public List<CommentCacheItem> loadComments(long ts, WhichTable table) {
        String tbName = tableName(table);
        List<CommentCacheItem> list = new ArrayList<CommentCacheItem>();
        Cursor cursor = null;
        try {
            String where = "publish_time>?";
            String[] whereArgs = {(String.valueOf(ts))};
            // When ts is 0 or negative, every row is read with no time filter.
            if(ts>0) {
                // Rows are grouped by user, with newest first within each user.
                cursor = this.database.query(tbName, columns, where, whereArgs, null, null, "user_uin,publish_time DESC ");
            } else {
                cursor = this.database.query(tbName, columns, null, null, null, null, "user_uin,publish_time DESC ");
            }

            while (cursor.moveToNext()) {
                CommentCacheItem item = new CommentCacheItem(cursor);
                // Rows that give no comments are dropped instead of being returned empty.
                if(item.getComments() != null && item.getComments().length > 0)
                    list.add(item);
            }
        } catch (Exception localException) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (list.size() > 0) {
            return list;
        }
        // An empty result, including one caused by a swallowed query error, comes back as null
        // rather than an empty list.
        return null;
    }

    public void openDatabase() {
        this.database = this.getWritableDatabase();
    }

    public boolean isDatabaseOpen() {
        if (this.database == null) {
            return false;
        }

        return this.database.isOpen();
    }

    /**
     * 保存评论
     * 最后一条评论没有正式回复ID时不保存
     */
    public boolean saveComments(final String oldReplyId, final String uin, final Comment[] item, WhichTable table) {
        boolean success = false;
        //参数判断
        if(oldReplyId == null || uin == null || item == null) return success;

        // Only the last comment in the array decides whether the row is saved and which ids it
        // gets.
        Comment lastComment = item[item.length - 1];
        // A last comment with no text, pictures and audio entries is not stored.
        if (lastComment == null ||
                (lastComment.getReplyContent().length() < 1 &&
                 lastComment.getPic().size() < 1 &&
                 lastComment.getRadio().size() < 1))
            return success;

        String newReplyId = "";
        String oldId = "";

        // With a reply id, the caller's oldReplyId goes into comment_id and the reply id goes into
        // reply_id.
        if(lastComment.getReplyId().length()>0) {
            newReplyId = lastComment.getReplyId();
            oldId = oldReplyId;
        } else {
            // Without a reply id, oldId becomes empty, so the length check below returns false and
            // nothing is inserted.
            newReplyId = lastComment.getRequestId();
            oldId = "";
        }

        if(oldId.length() < 1 || newReplyId.length() < 1) return success;
        CommentCacheItem cacheItem = new CommentCacheItem();
        cacheItem.commentId = oldId;
        cacheItem.userUin = uin;
        cacheItem.replyId = newReplyId;
        cacheItem.comments = item;
        // Stored in seconds, the same unit the expiry and load filters compare against.
        cacheItem.publishTime = System.currentTimeMillis() / 1000;
        String tbName = tableName(table);
        database.beginTransaction();
        try {
            // The insert result is not checked, so success means only that no exception was
            // thrown.
            database.insert(tbName, null, cacheItem.toContentValues());
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception localException) {
        } finally {
            database.endTransaction();
        }

        return success;
    }
}
