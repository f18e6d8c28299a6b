/*
 * Stores one PullRecord per calling package name in the global database. The package name has its
 * own column, while the retry count and timestamp are kept as JSON text that is XOR-encoded with a
 * fixed char and saved as a BLOB. saveRecord first looks the package up with findRecord, then
 * either updates the existing row or inserts a new one, with prepareValues building the column
 * values. readRecord reverses the encoding when loading. Rows are reached through GlobalDbHelper
 * via getDbManager, and BaseDbHelper also creates this class reflectively when creating or
 * migrating tables.
 */
package com.tencent.alliance.alive.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.alliance.alive.AllianceAliveManager;
import com.tencent.alliance.alive.core.JsonUtil;
import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.core.ParamMap;
import com.tencent.alliance.alive.db.BaseDbHelper;
import com.tencent.alliance.alive.db.DatabaseWrapper;
import com.tencent.alliance.alive.db.GlobalDbHelper;
import com.tencent.alliance.alive.pull.PullRecord;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * @see PullRecord
 */
public class GlobalPullRecordTable implements DbTable {
    private static final String TAG = "GlobalPullRecordTable";
    public static final String TABLE_NAME = "global_pull_record";
    public static final String CREATE_SQL = "CREATE TABLE if not exists " + TABLE_NAME + "("
            + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + Columns.CALL_PKG_NAME + " TEXT,"
            + Columns.DATA + " BLOB"
            + ");";
    /**
     * Applying the same XOR twice restores the text, which readRecord relies on. For example, '{'
     * (0x7B) ^ 'Q' (0x51) gives '*' (0x2A), and '*' ^ 'Q' gives '{' back; since the key is below
     * 0x80, ASCII characters stay ASCII.
     */
    private static final char XOR_KEY = 'Q';
    public static volatile GlobalPullRecordTable instance;


    /**
     * BaseDbHelper does not use this shared instance; it creates its own through newInstance.
     */
    public static synchronized GlobalPullRecordTable getInstance() {
        if (instance == null) {
            instance = new GlobalPullRecordTable();
        }
        return instance;
    }

    /**
     * Returns false and leaves values untouched when the JSON cannot be built or is empty. On an
     * update the package name is left out because the row is already matched by it.
     */
    private boolean prepareValues(boolean isUpdate, PullRecord rec, ContentValues values) {
        long ts1 = System.currentTimeMillis();
        ParamMap map = new ParamMap();
        map.putSafe(Columns.WAKE_TIMES, rec.getRetryCount());
        map.putSafe(Columns.LAST_WAKE_TIME, rec.getTimestamp());

        JSONObject rootJson = JsonUtil.toJson(map);
        if (rootJson == null) {
            Logger.error(TAG, "prepareData, json failed");
        } else {
            String data = rootJson.toString();
            Logger.info(TAG, "convert to json take time: " + (System.currentTimeMillis() - ts1) + ", dataJson: " + data);


            long ts2 = System.currentTimeMillis();
            if (!TextUtils.isEmpty(data)) {
                // XOR-encode the JSON text
                char[] chars = data.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) (chars[i] ^ XOR_KEY);
                }
                String dataEncode = new String(chars);
                Logger.info(TAG, "encode take time: " + (System.currentTimeMillis() - ts2) + ", dataJson: " + dataEncode);

                // 插入新的
                if (!isUpdate) {
                    values.put(Columns.CALL_PKG_NAME, rec.getPkgName());
                }
                // The bytes use the platform default charset, the same one readRecord decodes
                // with, so both sides must run with matching defaults.
                values.put(Columns.DATA, dataEncode.getBytes(Charset.defaultCharset()));
                Logger.info(TAG, "prepareData OK");
                return true;
            } else {
                Logger.error(TAG, "prepareData, data is null!");
            }
        }

        // ERROR
        Logger.info(TAG, "prepareData Error!!!");
        return false;
    }

    /**
     * Expects a cursor already positioned on a row that includes the package and data columns.
     * Returns null, dropping the package name, when the blob is empty or the decoded text is not
     * valid JSON; a missing JSON key reads as 0 through optInt and optLong.
     */
    public PullRecord readRecord(Cursor cursor) {
        PullRecord data = new PullRecord();
        data.setPkgName(cursor.getString(cursor.getColumnIndex(Columns.CALL_PKG_NAME)));

        long ts1 = System.currentTimeMillis();

        byte[] bytes = cursor.getBlob(cursor.getColumnIndex(Columns.DATA));
        if (bytes != null && bytes.length > 0) {
            String str = new String(bytes, Charset.defaultCharset());
            if (!TextUtils.isEmpty(str)) {
                char[] chars = str.toCharArray();
                // 解密
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) (chars[i] ^ XOR_KEY);
                }
                str = new String(chars);
                Logger.info(TAG, "decode data take time: " + (System.currentTimeMillis() - ts1) + ", str: " + str);

                long ts2 = System.currentTimeMillis();
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject json = new JSONObject(str);
                        data.setRetryCount(json.optInt(Columns.WAKE_TIMES));
                        data.setTimestamp(json.optLong(Columns.LAST_WAKE_TIME));
                        return data;
                    } catch (Exception e) {
                        Logger.error(TAG, "parse json error: " + e.getMessage(), e);
                    } finally {
                        Logger.info(TAG, "parse json take time: " + (System.currentTimeMillis() - ts2));
                    }
                }
            }
        }

        return null;
    }

    public PullRecord findRecord(String pkgName) {
        BaseDbHelper dbManager = getDbManager();
        DatabaseWrapper wrapper = dbManager.getReadableWrapper();
        String whereClause = Columns.CALL_PKG_NAME + "=?";
        Cursor cursor = null;
        try {
            // Only the first matching row is read, and the finally block closes the cursor even
            // after the early return.
            cursor = wrapper.query(TABLE_NAME, null, whereClause, new String[]{pkgName}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return readRecord(cursor);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {

    }

    public boolean saveRecord(PullRecord allRecords) {
        if (allRecords == null) {
            return false;
        }

        // This lookup decides between update and insert; a null result from findRecord leads to an
        // insert.
        PullRecord rec = findRecord(allRecords.getPkgName());

        BaseDbHelper dbManager = getDbManager();
        DatabaseWrapper wrapper = dbManager.getWritableWrapper();

        try {
            ContentValues values = new ContentValues();
            if (rec != null) {
                // 1、更新旧的
                if (prepareValues(true, allRecords, values)) {
                    int update = wrapper.update(TABLE_NAME, values, Columns.CALL_PKG_NAME + "=?", new String[]{allRecords.getPkgName()});
                    // Success means at least one row changed; a wrapper failure also yields 0 and
                    // so returns false.
                    return update > 0;
                }
            } else {
                // 2、插入新的
                if (prepareValues(false, allRecords, values)) {
                    long id = wrapper.insert(TABLE_NAME, null, values);
                    return id != -1;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "saveAll error: " + e.getMessage(), e);
        }


        return false;
    }

    @Override
    public String[] getMigrationSql(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {

    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateSql() {
        return CREATE_SQL;
    }

    /**
     * Returns the global helper singleton, so records live in the global database file rather than
     * in alliance_sdk.db.
     */
    @Override
    public BaseDbHelper getDbManager() {
        return GlobalDbHelper.getInstance(AllianceAliveManager.getInstance().getContext());
    }


    /**
     * WAKE_TIMES and LAST_WAKE_TIME are keys inside the JSON stored in the data column, not table
     * columns.
     */
    public class Columns {
        public static final String ID = "_id";
        public static final String CALL_PKG_NAME = "callPkgName";
        public static final String DATA = "data";

        private static final String WAKE_TIMES = "wakeTimes";
        private static final String LAST_WAKE_TIME = "lastWakeTime";
    }
}
