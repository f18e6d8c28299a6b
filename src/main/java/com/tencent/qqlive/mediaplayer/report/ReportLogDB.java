/*
 * Stores report records in a local SQLite database, where one record is a group of key/value rows
 * that share one record id. A single helper instance and one writable handle are kept in static
 * fields. Each data method is synchronized and skips its database work when the handle could not
 * be opened. Adding a record first counts the distinct ids to enforce a configured cap, then reads
 * the last id from a one-row counter table (seeding it with 0 on first use), advances that
 * counter, and inserts all pairs in one transaction. Reading regroups the rows by id into nested
 * maps, and removing deletes every row of one id.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportLogDB extends SQLiteOpenHelper
{
    private final static String TAG = "ReportDB";

    public final static String DATABASE_NAME = "report_db";
    private final static int DATABASE_VERSION = 1;
    /**
     * Sentinel returned by getRecordNum and getCurrentID when the handle is missing or a query
     * fails; it is distinct from -1, which getCurrentID uses internally to mean that no counter
     * row exists yet.
     */
    private final static int OPERATION_DB_ERROR = -1000;  
    
    public final static String TAB_REPORT_LOG_NAME = "table_report_log";
    public final static String TAB_REPORT_ID_NAME = "table_report_id";

    public final static String FILED_RECORDID = "recordid";
    public final static String FILED_REPORT_KEY = "key";
    public final static String FILED_REPORT_VALUE = "value";
    
    /**
     * These positions match the column order in the create statement in onCreate, and getAllRecord
     * reads by them from a query over all columns, so reordering the columns changes what is read.
     */
    public final static int COLUMNINDEX_RECORDID = 0;;
    public final static int COLUMNINDEX_REPORT_KEY = 1;;
    public final static int COLUMNINDEX_REPORT_VALUE = 2;;
    
    private static ReportLogDB instance;
    /**
     * Shared by every caller of the singleton; it stays null if opening failed, and getInstance
     * tries to open it again on each later call.
     */
    private static SQLiteDatabase mDb;

    private final boolean debug = false;
    
    private ReportLogDB(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * Returns null only when no instance exists yet and context is null; once the instance exists,
     * the context argument is no longer used.
     */
    public static synchronized ReportLogDB getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                return null;
            }
            
            instance = new ReportLogDB(context);
        }
        
        if (mDb == null) {
            try {
                // Opening the writable database runs onCreate on first use; a failure is only
                // logged and leaves mDb null.
                mDb = instance.getWritableDatabase();
            } catch (Throwable e) {
                mDb = null;
                LogUtil.printTag("", 83, 10, TAG, "创建数据库表失败！"+e.toString());
            }            
        }
          
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = null;
        try  {
            // recordid is not unique in the log table, because every pair of one record is its own
            // row with the same id; the id table holds the last id handed out.
            sql = "create table " + TAB_REPORT_LOG_NAME + "(" + FILED_RECORDID + " int key," + FILED_REPORT_KEY + " varchar(255),"
                    + FILED_REPORT_VALUE + " varchar(255))";
            if (db != null) {
                db.execSQL(sql);
                sql = "create table " + TAB_REPORT_ID_NAME + "(" + FILED_RECORDID + " int key)";
                db.execSQL(sql);
                
                LogUtil.printTag("", 83, 40, TAG, "创建数据库表成功，sql = " + sql);
            }  
        } catch (Throwable e) {
            // If either create statement throws, the database is closed and the error is only
            // logged, so the exception does not reach the caller.
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable e2) {
                    LogUtil.printTag("", 83, 10, TAG, "onCreate =" + e2.toString());
                }
            }
            
            LogUtil.printTag("", 83, 10, TAG, "创建数据库表失败！sql=" + sql );
        } 
    }

    /**
     * 添加一条记录
     * @param reportLog        一条记录 
     * @return 成功返回true，失败返回false
     */
    synchronized public boolean addRecord(HashMap<String, String> reportLog) {
        // A null or empty map is rejected before any database access, so no id is used up.
        if (reportLog == null || reportLog.size() == 0) {
            LogUtil.printTag("", 83, 10, TAG, "addRecord reportLog == null!");
            return false;
        }
 
        int recordNum = getRecordNum();
        if (OPERATION_DB_ERROR == recordNum) {
            LogUtil.printTag("", 83, 10, TAG, "[addRecord] operation error");
            return false;
        }
        LogUtil.printTag("", 83, 40, TAG, "[addRecord] recordNum = " + recordNum);
        // The comparison is strictly greater-than: with a cap of 100, a store that holds 100
        // records still takes one more, and the next add sees 101 and is refused.
        if (recordNum > MediaPlayerConfig.PlayerConfig.report_db_max_store_num) {
            LogUtil.printTag("", 83, 40, TAG, "[addRecord] recordNum = " + recordNum + 
                  " > " + MediaPlayerConfig.PlayerConfig.report_db_max_store_num);
            return false;
        }
        
        boolean ret = false;
        int currentID = getCurrentID();
        if (OPERATION_DB_ERROR == currentID) {
            return false;
        }
        
        // The counter is advanced before the inserts and outside the transaction, so a failed
        // insert still uses up the id. For example, a counter of 5 gives this record id 6 and
        // leaves the counter at 6.
        int newRecordID = currentID + 1;
        if (!increaseRecordID(currentID)) {
            return false;
        }
           
        try {
            if (mDb != null) {
                //开启事务，必须关闭
                mDb.beginTransaction();
                
                for (Map.Entry<String, String> e : reportLog.entrySet()) {
                    String key = e.getKey();
                    String value = e.getValue();
                    
                    // Pairs with a null side are skipped; if every pair is skipped, the id is
                    // still used but no row is written, so the record count does not grow.
                    if (key == null || value == null) {
                        continue;
                    }
                    
                    ContentValues values = new ContentValues();
                    values.put(FILED_RECORDID, newRecordID);
                    values.put(FILED_REPORT_KEY, key);  
                    values.put(FILED_REPORT_VALUE, value);
                    
                    mDb.insert(TAB_REPORT_LOG_NAME, null, values);
                    LogUtil.printTag("", 83, 40, TAG, "插入记录成功,id=" + newRecordID + ",key = " + key + ",value=" + value);
                }
                
                //设置事务标识可以提交
                mDb.setTransactionSuccessful();
            }
            ret = true; 
        } catch (Throwable e) {
            LogUtil.printTag("", 83, 10, TAG, "addRecord insert失败！！！！！！！！！！！！");
            ret = false;
        } finally {
            //结束事务
            if (mDb != null) {
                try {
                    // endTransaction commits only if setTransactionSuccessful was reached, so an
                    // exception in the loop rolls back every row already inserted for this record.
                    mDb.endTransaction();
                } catch (Throwable e) {
                    LogUtil.printTag("", 83, 10, TAG, "mDb.endTransaction() throws error" + e.toString());
                }
            }
        }
        
        return ret;
    }
    
    /**
     * 删除一条记录
     * @param recordId        一条记录的id 
     * @return 成功返回true, 失败返回false
     */
    synchronized public boolean removeRecord(int recordId) {
    	// The result is also true when the handle is null or no row has this id; only a thrown
    	// exception gives false.
    	boolean ret = true;
        try {
            if (mDb != null) {
    	        String whereClause = FILED_RECORDID + "=?";
    	        String[] whereArgs = {String.valueOf(recordId)};        
    	        mDb.delete(TAB_REPORT_LOG_NAME, whereClause, whereArgs);
    	        
    	        LogUtil.printTag("", 83, 40, TAG, "删除记录成功,id=" + recordId);
            }
        } catch (Throwable e) { 
            LogUtil.printTag("", 83, 10, TAG, "removeRecord 获取数据库表失败！");
            ret = false;
        }
        
        return ret;
    }
    
    /**
     * 所有记录，key=recordId, values=整理好的键值对
     * @return 返回map
     */
    synchronized public HashMap<Integer, HashMap<String, String> > getAllRecord() {
        HashMap<Integer, HashMap<String, String> > map = new HashMap<Integer, HashMap<String, String> >();
          Cursor cursor = null;      
        try {
            if (mDb != null) {
                cursor = mDb.query(TAB_REPORT_LOG_NAME, null, null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int recordId = cursor.getInt(COLUMNINDEX_RECORDID);
                    String key = cursor.getString(COLUMNINDEX_REPORT_KEY);
                    String value = cursor.getString(COLUMNINDEX_REPORT_VALUE);
                    
                    // Rows of one id need not be adjacent, so each row is merged into the map for
                    // its id. For example, rows (3,a,1), (4,b,2) and (3,c,3) give {3={a=1,c=3},
                    // 4={b=2}}; for a repeated key within one id, the later row wins.
                    HashMap<String, String> tempReportLog = map.get(recordId);
                    if (tempReportLog == null) {
                        tempReportLog = new HashMap<String, String>();
                    }
                    
                    tempReportLog.put(key, value);
                    LogUtil.printTag("", 83, 40, TAG, "getAllRecord,id=" + recordId + ",key=" + key + ",value=" + value);
                    
                    map.put(recordId, tempReportLog);
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            // After an error, the map collected up to that point is still returned and may be
            // partial.
            LogUtil.printTag("", 83, 10, TAG, "getAllRecord数据库操作失败！！！！！！！！！！！！");
            LogUtil.printTag("", 83, 10, TAG, e.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    LogUtil.printTag("", 83, 10, TAG, "cursor.close()," + e.toString());
                }
            }
        }      
               
        return map;
    }

    /**
     * 从数据库读取当前记录ID
     * @return 成功，则返回id，失败返回-1000，不能添加
     */
    synchronized private int getCurrentID() {
        int retID = -1;
        boolean bCheckFailed = false;
        
        Cursor cursor = null;
        try {
            if (mDb != null) {
                cursor = mDb.query(TAB_REPORT_ID_NAME, null, null, null, null, null, null, null);
                cursor.moveToFirst();
                // If the table held several rows, the last one read would win.
                while (!cursor.isAfterLast()) {
                    int recordId = cursor.getInt(0);
                    LogUtil.printTag("", 83, 40, TAG, "getCurrentID=" + recordId);
                    
                    retID = recordId;
                    cursor.moveToNext();
                }
            } else {
                bCheckFailed = true;
            }
        } catch (Throwable e) {
            bCheckFailed = true;
            LogUtil.printTag("", 83, 10, TAG, "getCurrentID数据库操作失败！！！！！！！！！！！！");
            LogUtil.printTag("", 83, 10, TAG, e.toString());
        } finally {
            if (cursor != null) {       
                try {
                    cursor.close();
                } catch (Throwable e) {
                    bCheckFailed = true;
                    LogUtil.printTag("", 83, 10, TAG, "cursor.close()," + e.toString());
                }
            }
        }
        // A failed query, or a failure to close the cursor, gives the sentinel instead of an id.
        if (bCheckFailed) {
            return OPERATION_DB_ERROR;
        }
        
        // On first use the counter row is seeded with 0, but this call still returns -1. addRecord
        // therefore writes the first record under id 0, and the update in increaseRecordID matches
        // no row, so the seeded 0 stays. The next call reads 0 and hands out id 1.
        if (-1 == retID) {
            boolean bInsertFailed = false;
            
            try {
                ContentValues values = new ContentValues();
                values.put(FILED_RECORDID, 0);
                if (mDb != null) {
                    mDb.insert(TAB_REPORT_ID_NAME, null, values);
                } else {
                    bInsertFailed = true;
                }
            } catch (Throwable e) {
                bInsertFailed = true;
                LogUtil.printTag("", 83, 10, TAG, "getCurrentID插入首条数据失败");
                LogUtil.printTag("", 83, 10, TAG, e.toString());
            }
            if (bInsertFailed) {
                return OPERATION_DB_ERROR;
            } 
        }
               
        return retID;
    }
    
    /**
     * 获取记录数
     * @return 返回所有的reportlog记录数,错误则返回-1000
     */
    synchronized private int getRecordNum() {
        int recordNum = 0;
        boolean bOperationFailed = false;
        
        Cursor cursor = null;
        try {
            if (mDb != null) {
                // Counts distinct ids, which means records rather than rows: a record with three
                // pairs counts once.
                String sql = "select count(distinct(" + FILED_RECORDID + ")) from " + TAB_REPORT_LOG_NAME;
                cursor = mDb.rawQuery(sql, null);
                cursor.moveToFirst();
                recordNum = cursor.getInt(0);  
            } else {
            	bOperationFailed = true;
            }
        } catch (Throwable e) {
        	bOperationFailed = true;
            LogUtil.printTag("", 83, 10, TAG, "getRecordNum failed. " + e.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    bOperationFailed = true;
                    LogUtil.printTag("", 83, 10, TAG, "cursor.close()," + e.toString());
                }
            }
        }
        
        if (bOperationFailed) {
            return OPERATION_DB_ERROR;
        }
               
        return recordNum;
    }

    /**
     * 递增id
     */
    synchronized private boolean increaseRecordID(int beforeID) {
        boolean bOperationFailed = false;
       
        try {
            if (mDb != null) {
                ContentValues values = new ContentValues();
                values.put(FILED_RECORDID, beforeID + 1);
                
                // Only the row that holds beforeID is changed. When no row matches, as with -1 on
                // first use, nothing changes and true is still returned, because only an exception
                // or a null handle counts as failure.
                mDb.update(TAB_REPORT_ID_NAME, values, FILED_RECORDID + "=?", new String[] { String.valueOf(beforeID) }); 
            } else {
                bOperationFailed = true;
            }
        } catch (Throwable e) {
            bOperationFailed = true;
            LogUtil.printTag("", 83, 10, TAG, "increaseRecordID failed. " + e.toString());
        }      

        if (bOperationFailed) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them, which discards every stored
        // record and resets the id counter.
        if (newVersion == oldVersion) {
            return;
        }

        if (db != null) {
            String sql = "DROP TABLE IF EXISTS " + TAB_REPORT_LOG_NAME + ";";
            db.execSQL(sql);
            sql = "DROP TABLE IF EXISTS " + TAB_REPORT_ID_NAME + ";";
            db.execSQL(sql);
            onCreate(db);
        }      
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled the same way as an upgrade: both tables are dropped and rebuilt
        // empty.
        if (newVersion == oldVersion) {
            return;
        }

        if (db != null) {
            String sql = "DROP TABLE IF EXISTS " + TAB_REPORT_LOG_NAME + ";";
            db.execSQL(sql);
            sql = "DROP TABLE IF EXISTS " + TAB_REPORT_ID_NAME + ";";
            db.execSQL(sql);
            onCreate(db);
        }      
    }
}
