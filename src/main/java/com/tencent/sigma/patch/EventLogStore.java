/*
 * Stores event strings as rows of the SQLite table EventLog, which has an auto-increment Id and a
 * text Value. Rows are read back oldest first and deleted by id. The static methods share one
 * lazily created helper. That helper opens a writable database in its constructor and reuses it
 * for every insert, query and delete. The Id values in query results are the ids that deleteEvents
 * takes.
 */
package com.tencent.sigma.patch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class EventLogStore {
  
  private static volatile EventLogDbHelper dbHelper;
  
  /**
   * Double-checked locking, with the field volatile so other threads see the fully built helper.
   * Only the first Context passed is used; later ones are ignored.
   */
  private static EventLogDbHelper getDbHelper(Context context) {
    if (dbHelper == null) {
      synchronized (EventLogStore.class) {
        if (dbHelper == null) {
          dbHelper = new EventLogDbHelper(context, "event_log.db", null, 1);
        }
      }
    }
    return dbHelper;
  }
  
  static List<EventLogDbHelper.LogRecord> queryEvents(Context context, int count) {
    return getDbHelper(context).queryRecords(count);
  }
  
  static int deleteEvents(Context context, List<Integer> ids) {
    return getDbHelper(context).deleteByIds(ids);
  }
  
  static boolean insertEvent(Context context, String event) {
    // SQLiteDatabase.insert returns -1 on failure, which becomes false here.
    return getDbHelper(context).insertValue(event) != -1;
  }
  
  static class EventLogDbHelper extends SQLiteOpenHelper {
    
    public SQLiteDatabase writableDb;
    
    static class LogRecord {
      
      int    id;
      String value;
      
      /**
       * Reads by column position. Column 0 is Id and column 1 is Value, the order of the created
       * table that SELECT * returns.
       */
      LogRecord(Cursor cursor) {
        this.id = cursor.getInt(0);
        this.value = cursor.getString(1);
      }
    }
    
    EventLogDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, factory, version);
      this.writableDb = this.getWritableDatabase();
    }
    
    private void createTable(SQLiteDatabase database) {
      String table = "EventLog";
      String idCol = "Id";
      String valueCol = "Value";
      // Names are spliced into the SQL text by replacing each "?" in turn, because SQLite cannot
      // bind identifiers as parameters. The result is CREATE TABLE IF NOT EXISTS EventLog (Id
      // INTEGER PRIMARY KEY AUTOINCREMENT,Value TEXT NOT NULL).
      String createNewTabSql = "CREATE TABLE IF NOT EXISTS ? (? INTEGER PRIMARY KEY AUTOINCREMENT,? TEXT NOT NULL)";
      String[] values = {table, idCol, valueCol};
      for (String value : values) {
        createNewTabSql = createNewTabSql.replaceFirst("[?]", value);
      }
      database.execSQL(createNewTabSql);
    }
    
    private void clearTable(SQLiteDatabase database) {
      String[] values = {"EventLog"};
      String sql = "DELETE FROM ?";
      for (String value : values) {
        sql = sql.replaceFirst("[?]", value);
      }
      database.execSQL(sql);
    }
    
    @Override
    public void onCreate(SQLiteDatabase database) {
      createTable(database);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      // Any version change deletes every stored row before making sure the table exists, so cached
      // events are dropped rather than migrated.
      clearTable(database);
      createTable(database);
    }
    
    int deleteByIds(List<Integer> ids) {
      // A null or empty list returns 0 without opening a transaction.
      if (ids == null || ids.size() <= 0) {
        return 0;
      }
      int affectedCount = 0;
      // All deletes commit together. If one throws, the transaction ends without success and none
      // are kept, and 0 is returned.
      writableDb.beginTransaction();
      try {
        for (Integer id : ids) {
          affectedCount += writableDb.delete("EventLog", "Id = ?", new String[]{String.valueOf(id)});
        }
        writableDb.setTransactionSuccessful();
      } catch (Exception e) {
        affectedCount = 0;
      } finally {
        writableDb.endTransaction();
      }
      return affectedCount;
    }
    
    public long insertValue(String value) {
      final ContentValues contentValues = new ContentValues();
      contentValues.put("Value", value);
      return writableDb.insert("EventLog", null, contentValues);
    }
    
    /**
     * Close failures are swallowed so the finally block that calls this cannot throw.
     */
    static void closeCursor(Cursor cursor) {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (Throwable e) {
          // do nothing
        }
      }
      
    }
    
    // Substitutes each '?' in order with the given values before querying
    Cursor rawQuery(String sql, String[] values) {
      // Values go into the SQL as raw text without quoting, so they must be bare identifiers or
      // numbers.
      for (String value : values) {
        sql = sql.replaceFirst("[?]", value);
      }
      return writableDb.rawQuery(sql, null);
    }
    
    List<LogRecord> queryRecords(int count) {
      List<LogRecord> logRecords = new ArrayList<>();
      Cursor cursor = null;
      try {
        String sqlFormat = "SELECT * FROM ? order by ? ASC limit ?";
        String sql = sqlFormat;
        String table = "EventLog";
        // With count 50 the query becomes SELECT * FROM EventLog order by Id ASC limit 50, which
        // returns the oldest 50 rows.
        String[] queryArgs = new String[]{table, "Id", String.valueOf(count)};
        cursor = this.rawQuery(sql, queryArgs);
        
        while (cursor.moveToNext()) {
          LogRecord record = new LogRecord(cursor);
          logRecords.add(record);
        }
      } catch (Exception e) {
        // do nothing
      } finally {
        closeCursor(cursor);
      }
      return logRecords;
    }
  }
}
