/*
 * Keeps a user's followed tags in a local SQLite table keyed by uin, tag name and tag type, and
 * merges server lists into it. Each row carries an operation flag: local adds write 0, soft
 * deletes write 1, and server sync writes 2. Count and list queries skip 1, isTagFocused matches
 * only 2, and the soft user-wide delete removes only rows marked 1 or 2. Writes run in their own
 * transaction, and exceptions from the statement are logged, not thrown, with results reported as
 * row counts or booleans. syncFocusTags reads every row for a user, then either inserts the server
 * items or reconciles them row by row through the update, delete and add methods.
 */
package com.tencent.reading.subscription.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.SyncFocusItem;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class FocusTagDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "FocusTagDBHelper";

    /**
     * Any difference between this and the version stored on disk, upward or downward, empties the
     * table through recreateTable, so changing it discards all stored follows.
     */
    private static final int VERSION = 9;

    FocusTagDBHelper() {
        // Uses the application context, so the helper holds no shorter-lived context;
        // SQLiteOpenHelper opens the file only on the first getReadableDatabase or
        // getWritableDatabase call.
        super(AppGlobals.getApplication(), "user_focus.db", null, VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Write-ahead logging lets reads proceed while another connection is writing instead of
        // waiting on the write lock.
        db.enableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Column defaults fill whatever a FocusTag's content values leave out; a failure here
            // is only logged, so later queries fail and are logged in turn.
            db.execSQL("create table if not exists user_focus_item (_id integer primary key autoincrement, "
                    + "uin text default '', "
                    + "tag_name text default '', "
                    + "tag_id long default -1, "
                    + "sub_count int default 0, "
                    + "version text default '0', "
                    + "operation integer default 0, "
                    + "tag_type text default '0', "
                    + "tag_vtype text default '');");
        } catch (SQLException e) {
            LogUploader.logError(TAG, "create table failed.", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }

    private void recreateTable(SQLiteDatabase db) {
        try {
            // A failed drop is only logged, and onCreate's "if not exists" then keeps the old
            // table as it was.
            db.execSQL("drop table if exists user_focus_item");
        } catch (SQLException e) {
            LogUploader.logError(TAG, "error when drop old table", e);
        }
        // The stored focus list version goes back to "0" together with the emptied table.
        ConfigPrefs.setFocusListVersion("0");
        onCreate(db);
    }

    /**
     * Column list shared by every query whose rows are turned into FocusTag objects through
     * FocusTag(cursor).
     */
    private static final String[] projection = new String[]{
            "_id", "uin", "tag_name", "tag_id", "sub_count", "version", "operation", "tag_type", "tag_vtype"
    };

    int updateFocusTag(FocusTag fItem) {
        int rc = 0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Overwrites the columns in fItem's content values on rows matching its uin, tag name
            // and tag type; returns the number of rows changed, or 0 when nothing matched or the
            // update threw.
            rc = db.update("user_focus_item",
                    fItem.getContentValue(),
                    String.format("%s=? and %s=? and %s=?",
                            "uin",
                            "tag_name",
                            "tag_type"),
                    new String[]{fItem.getUin(),
                            fItem.getTagName(),
                            fItem.getType()
                    });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUploader.logError(TAG, "update user focus error.", e);
        } finally {
            db.endTransaction();
        }
        return rc;
    }

    int deleteFocusTag(FocusTag fItem, boolean actually) {
        // A null item, empty uin or empty tag name returns 0 with no write; the tag type is not
        // checked.
        if (fItem == null || TextUtils.isEmpty(fItem.getUin()) || TextUtils.isEmpty(fItem.getTagName())) {
            return 0;
        }
        int rc = 0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // With actually false the row stays and only gets operation 1: getFocusCount and
            // getFocusTagsByUin then skip it, while getAllFocusTags and queryFocusTag still return
            // it, so a later addFocusTag revives it.
            if (actually) {
                rc = db.delete("user_focus_item",
                        String.format("%s=? and %s=? and %s=?",
                                "uin",
                                "tag_name",
                                "tag_type"),
                        new String[]{fItem.getUin(),
                                fItem.getTagName(),
                                fItem.getType()
                        });
            } else {
                ContentValues contentValue = new ContentValues();
                contentValue.put("operation", 1);
                rc = db.update("user_focus_item",
                        contentValue,
                        String.format("%s=? and %s=? and %s=?",
                                "uin",
                                "tag_name",
                                "tag_type"),
                        new String[]{fItem.getUin(),
                                fItem.getTagName(),
                                fItem.getType()
                        });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUploader.logError(TAG, "delete user focus error.", e);
        } finally {
            db.endTransaction();
        }
        return rc;
    }

    int getFocusCount(String uin) {
        SQLiteDatabase db = null;
        Cursor countCursor = null;
        int count = 0;
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            // Counts the user's rows whose operation is not 1; addFocusTag compares this number
            // against its limit.
            String sql =String.format("select count(*) from %s where %s=? and %s!=?",
                    "user_focus_item",
                    "uin",
                    "operation");
            countCursor = db.rawQuery(sql, new String[] {uin, String.valueOf(1)});
            countCursor.moveToFirst();
            count = countCursor.getInt(0);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUploader.logError(TAG, "select user focus count error.", e);
        } finally {
            // If getReadableDatabase or beginTransaction threw, there is no transaction to end,
            // and ending one anyway would throw from the finally block; any failure leaves the
            // result at 0.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            if (countCursor != null) {
                countCursor.close();
            }
        }
        return count;
    }

    int deleteUserFocusTags(String uin, boolean actually) {
        int rc = 0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // A null or empty uin skips the delete but still commits, returning 0.
            if (uin != null && uin.length() > 0) {
                if (actually) {
                    rc = db.delete("user_focus_item",
                            String.format("%s=?", "uin"),
                            new String[]{uin});
                } else {
                    // Removes only rows marked 2 or 1 and keeps rows still at 0; for rows with
                    // operations 0, 1 and 2 one row remains and 2 is returned.
                    rc = db.delete("user_focus_item",
                            String.format("%s=? and %s in (?, ?)", "uin", "operation"),
                            new String[]{uin, String.valueOf(2), String.valueOf(1)});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUploader.logError(TAG, "delete all focus tags of user failed.", e);
        } finally {
            db.endTransaction();
        }
        return rc;
    }

    Observable<Boolean> isFocusedObservable(final String uin, final String tagName, final String tagType) {
        // The lookup runs when the Observable is subscribed, on the subscribing thread, and an
        // exception thrown by the query reaches the subscriber as an error.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return isTagFocused(uin, tagName, tagType);
            }
        });
    }

    public boolean isTagFocused(String uin, String tagName, String tagType) {
        boolean isFocused = false;
        SQLiteDatabase db = getReadableDatabase();
        // Only rows with operation 2 match, so a tag added locally with 0 reads as not followed
        // until a sync marks it 2; this query sits outside the try, so its exceptions reach the
        // caller.
        Cursor cursor = db.query("user_focus_item",
                projection,
                String.format("%s=? and %s=? and %s=? and %s=?",
                        "uin",
                        "tag_name",
                        "operation",
                        "tag_type"),
                new String[]{uin,
                        tagName,
                        String.valueOf(2),
                        tagType
                },
                null,
                null,
                null);
        try {
            isFocused = cursor.moveToFirst();
        } catch (Exception e) {
            // 防止 database 或 cursor 忘记关闭
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isFocused;

    }

    /**
     * Returns the first row for the key whatever its operation, or null; addFocusTag uses it to
     * choose between inserting and reviving.
     */
    private FocusTag queryFocusTag(String userId, String channelName, String type) {
        FocusTag focusItem = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor =
                db.query("user_focus_item", projection, String.format("%s=? and %s=? and %s=?", "uin", "tag_name",
                        "tag_type"), new String[]{userId, channelName, type}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    focusItem = new FocusTag(cursor);
                }
            } catch (Exception e) {
                LogUploader.logError(TAG, "getFocusItemByUinAndFocus failed.", e);
            } finally {
                cursor.close();
            }
        }
        return focusItem;
    }

    ArrayList<FocusTag> getFocusTagsByUin(String uin) {
        System.currentTimeMillis();
        SQLiteDatabase db = getReadableDatabase();
        // Rows marked 1 are left out, and "_id desc" returns the most recently inserted rows
        // first.
        Cursor cursor =
                db.query("user_focus_item", projection, String.format("%s=? and %s!=?", "uin", "operation"),
                        new String[]{uin, String.valueOf(1)}, null, null, "_id desc");
        ArrayList<FocusTag> focusTags = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    focusTags.add(new FocusTag(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUploader.logError(TAG, "Get user focus error.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return focusTags;
    }

    ArrayList<FocusTag> getAllFocusTags(String uin) {
        SQLiteDatabase db = getReadableDatabase();
        // Unlike getFocusTagsByUin, returns rows of every operation value, soft-deleted ones
        // included, so the sync can reconcile all of them.
        Cursor cursor = db.query(true,
                "user_focus_item",
                projection,
                String.format("%s=?", "uin"),
                new String[]{uin},
                null,
                null,
                null,
                null);
        ArrayList<FocusTag> focusList = new ArrayList<FocusTag>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FocusTag focusItem = new FocusTag(cursor);
                    focusList.add(focusItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {  // 防止意外
            LogUploader.logError(TAG, "Get All user focus error.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return focusList;
    }

    /**
     * Only this method is synchronized, so it serializes concurrent syncs but not the other reads
     * and writes.
     */
    synchronized void syncFocusTags(String userId, List<SyncFocusItem> syncFocusItems) {
        ArrayList<FocusTag> allLocalInfo = getAllFocusTags(userId);
        // With no local rows, server items are inserted directly with operation 2 and a null
        // version; each goes through addFocusTag, whose limit can drop items without notice: with
        // a limit of 2, inserts at counts 0, 1 and 2 succeed and the fourth item is rejected.
        if (allLocalInfo.size() > 0) {
            syncFocusTagList(allLocalInfo, syncFocusItems, userId, null);
        } else {
            for (SyncFocusItem syncItem : syncFocusItems) {
                FocusTag userFocus = new FocusTag(syncItem.getTagname());
                userFocus.setSubCount(String.valueOf(syncItem.getSubCount()));
                userFocus.setTagId(syncItem.getTagid());
                userFocus.setType(syncItem.getType());
                userFocus.setVtype(syncItem.getVtype());
                userFocus.setVersion(null);
                userFocus.setUin(userId);
                userFocus.setOperation(2);
                addFocusTag(userFocus);
            }
        }
    }

    boolean addFocusTag(FocusTag fItem) {
        // Same guard as deleteFocusTag: a null item, empty uin or empty tag name adds nothing.
        if (fItem == null || TextUtils.isEmpty(fItem.getUin()) || TextUtils.isEmpty(fItem.getTagName())) {
            return false;
        }
        // 限制
        if (getFocusCount(fItem.getUin()) > ConfigPrefs.getRecommendShowTime()) {
            return false;
        }
        FocusTag localItem = queryFocusTag(fItem.getUin(), fItem.getTagName(), fItem.getType());
        SQLiteDatabase db = getWritableDatabase();
        boolean rc = false;
        // No existing row, so fItem's values are inserted as given; insert returns -1 on failure,
        // which yields false.
        if (localItem == null) {
            db.beginTransaction();
            try {
                long insert = db.insert("user_focus_item", null, fItem.getContentValue());
                db.setTransactionSuccessful();
                rc = insert != -1;
            } catch (Exception e) {
                LogUploader.logError(TAG, "add user focus error.", e);
            } finally {
                db.endTransaction();
            }
            return rc;
        } else {
            // A row already at 0 returns true without writing.
            if (localItem.getOperation() == 0) {  // 避免重复插入
                return true;
            } else {
                // For any other operation the stored row, not fItem, is written back with
                // operation 0, so fields carried by fItem are not saved.
                localItem.setOperation(0);
                db.beginTransaction();
                try {
                    long updateCount = db.update("user_focus_item",
                            localItem.getContentValue(),
                            String.format("%s=? and %s=? and %s=?",
                                    "uin",
                                    "tag_name",
                                    "tag_type"),
                            new String[]{fItem.getUin(),
                                    fItem.getTagName(),
                                    fItem.getType()});
                    db.setTransactionSuccessful();
                    rc = updateCount > 0;
                } catch (Exception e) {
                    LogUploader.logError(TAG, "add user focus error.", e);
                } finally {
                    db.endTransaction();
                }
                return rc;
            }
        }

    }

    // 合并同步的数据
    private void syncFocusTagList(List<FocusTag> allLocalInfo, List<SyncFocusItem> syncFocusItems, String userId, String version) {
        // Items are keyed by tag name joined with type, so "sports" with "1" gives "sports1"; null
        // server items are skipped, and local rows are looked up with the same joined key.
        HashMap<String, SyncFocusItem> map = new HashMap<>(syncFocusItems.size());
        for (SyncFocusItem syncItem : syncFocusItems) {
            if (syncItem != null) {
                map.put(syncItem.getTagname() + syncItem.getType(), syncItem);
            }
        }
        // Local rows missing from the server list are deleted outright, including rows still at 0
        // or 1.
        for (FocusTag localItem : allLocalInfo) {
            if (map.containsKey(localItem.getTagName() + localItem.getType())) {  // 已经关注过
                // A matched row takes operation 2 plus the server's sub count and tag id and keeps
                // its other local fields; removing its key leaves only server-only items in the
                // map.
                localItem.setOperation(2);
                SyncFocusItem remoteItem = map.get(localItem.getTagName() + localItem.getType());
                localItem.setSubCount(String.valueOf(remoteItem.getSubCount()));
                localItem.setTagId(remoteItem.getTagid());
                updateFocusTag(localItem);
                map.remove(localItem.getTagName() + localItem.getType());
            } else {
                // 未关注，取消关注远端数据，删除本地临时数据
                deleteFocusTag(localItem, true);
            }
        }
        // 处理从未关注过的数据
        Collection<SyncFocusItem> rest = map.values();
        // Server-only items are inserted with operation 2 and the passed version, which is null
        // when called from syncFocusTags; addFocusTag's guard, limit and existing-row check still
        // apply to each one.
        for (SyncFocusItem item : rest) {
            FocusTag remoteFocusItem = new FocusTag(item.getTagname(), item.getTagid());
            remoteFocusItem.setSubCount(String.valueOf(item.getSubCount()));
            remoteFocusItem.setUin(userId);
            remoteFocusItem.setType(item.getType());
            remoteFocusItem.setVtype(item.getVtype());
            remoteFocusItem.setVersion(version);
            remoteFocusItem.setOperation(2);
            addFocusTag(remoteFocusItem);
        }
    }
}
