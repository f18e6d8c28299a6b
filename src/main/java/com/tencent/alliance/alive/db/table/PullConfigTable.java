/*
 * Persists the list of pull configurations in the pull_config table, one row per configuration.
 * Each row keeps the package name in plain text, and the remaining PullConfig fields go into JSON
 * that is XORed with 'B' and stored as a blob. fillValues builds such a row and readData rebuilds
 * a PullConfig from it. saveAll replaces the whole table inside one transaction, and loadAll
 * returns every row that decodes. There is no cache, so each call goes to the database.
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
import com.tencent.alliance.alive.db.AllianceDbHelper;
import com.tencent.alliance.alive.db.BaseDbHelper;
import com.tencent.alliance.alive.db.DatabaseWrapper;
import com.tencent.alliance.alive.pull.PullConfig;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PullConfigTable implements DbTable {
   private static final String logTag = "PullConfigTable";
   public static volatile PullConfigTable instance;
   private static final char xorKey = 'B';
   public static final String tableName = "pull_config";
   /**
    * _id is the only key; nothing keeps packageName unique, so several configs for one package are
    * all stored.
    */
   public static final String createSql = "CREATE TABLE if not exists pull_config(_id INTEGER PRIMARY KEY AUTOINCREMENT,packageName TEXT,data BLOB);";

   /**
    * Lazy singleton under the class lock; nothing is loaded until loadAll is called.
    */
   public static synchronized PullConfigTable getInstance() {
      if (instance == null) {
         instance = new PullConfigTable();
      }

      return instance;
   }

   /**
    * Builds a PullConfig from the current cursor row. The package name comes from its own column,
    * and the other fields come from the unmasked JSON, where an absent key yields "" from
    * optString or 0 from optInt and optLong. Returns null if the blob is null or empty or the text
    * is not valid JSON, dropping the package name already set.
    */
   private PullConfig readData(Cursor c) {
      PullConfig cfg = new PullConfig();
      String pkgName = c.getString(c.getColumnIndex("packageName"));
      cfg.setPkgName(pkgName);
      long start = System.currentTimeMillis();
      byte[] bytes = c.getBlob(c.getColumnIndex("data"));
      if (bytes != null && bytes.length > 0) {
         String s = new String(bytes, Charset.defaultCharset());
         if (!TextUtils.isEmpty(s)) {
            char[] charArray = s.toCharArray();

            // stored data is XOR-masked JSON
            for (int i = 0; i < charArray.length; ++i) {
               // The same character undoes the mask: '{' (0x7B) ^ 'B' (0x42) gives 0x39, which
               // fillValues writes and this loop turns back into 0x7B.
               charArray[i] = (char)(charArray[i] ^ 'B');
            }

            s = new String(charArray);
            Logger.info("PullConfigTable",
                  "decode data take time: " + (System.currentTimeMillis() - start) + ", str: " + s);
            start = System.currentTimeMillis();
            if (!TextUtils.isEmpty(s)) {
               try {
                  JSONObject jsonObject = new JSONObject(s);
                  cfg.setCallComponentName(jsonObject.optString("callComponentName"));
                  cfg.setProcessName(jsonObject.optString("process_name"));
                  cfg.setContext(jsonObject.optString("context"));
                  cfg.setCallType(jsonObject.optInt("callType"));
                  cfg.setComponentType(jsonObject.optInt("componentType"));
                  // fillValues writes 1 when hasEmbedSdk is true and 2 when false, and that raw
                  // number is passed back here unchanged.
                  cfg.setHasEmbedSdk(jsonObject.optInt("hasEmbedSdk"));
                  cfg.setStartType(jsonObject.optInt("startType"));
                  cfg.setCallCount(jsonObject.optInt("callCount"));
                  cfg.setCallTime(jsonObject.optString("callTime"));
                  cfg.setServerSystemTime(jsonObject.optLong("serverSystemTime"));
                  cfg.setStatus(jsonObject.optInt("status"));
                  cfg.setCallCheck(jsonObject.optInt("callCheck"));
                  return cfg;
               } catch (Exception e) {
                  Logger.error("PullConfigTable", "parse json error: " + e.getMessage(), e);
               } finally {
                  Logger.info("PullConfigTable",
                        "parse json take time: " + (System.currentTimeMillis() - start));
               }
            }
         }
      }

      return null;
   }

   /**
    * Puts packageName and the masked JSON blob into values and returns true. If the JSON
    * conversion fails or gives empty text, values is left untouched and it returns false. The JSON
    * key strings must match those read in readData, otherwise a field reads back as its default.
    */
   private boolean fillValues(PullConfig cfg, ContentValues values) {
      long start = System.currentTimeMillis();
      ParamMap paramMap = new ParamMap();
      paramMap.putSafe("callComponentName", cfg.getCallComponentName());
      paramMap.putSafe("process_name", cfg.getProcessName());
      paramMap.putSafe("context", cfg.getContext());
      paramMap.putSafe("callType", cfg.getCallType());
      paramMap.putSafe("componentType", cfg.getComponentType());
      paramMap.putSafe("hasEmbedSdk", cfg.isHasEmbedSdk() ? 1 : 2);
      paramMap.putSafe("startType", cfg.getStartType());
      paramMap.putSafe("callCount", cfg.getCallCount());
      paramMap.putSafe("callTime", cfg.getCallTime());
      paramMap.putSafe("serverSystemTime", cfg.getServerSystemTime());
      paramMap.putSafe("status", cfg.getStatus());
      paramMap.putSafe("callCheck", cfg.getCallCheck());
      JSONObject jsonObject = JsonUtil.toJson(paramMap);
      if (jsonObject != null) {
         String dataJson = jsonObject.toString();
         Logger.info("PullConfigTable",
               "convert to json take time: " + (System.currentTimeMillis() - start) + ", dataJson: " + dataJson);
         start = System.currentTimeMillis();
         if (!TextUtils.isEmpty(dataJson)) {
            char[] chars = dataJson.toCharArray();

            for (int i = 0; i < chars.length; ++i) {
               chars[i] = (char)(chars[i] ^ 'B');
            }

            dataJson = new String(chars);
            Logger.info("PullConfigTable", "encode take time: " + (System.currentTimeMillis() - start) + ", dataJson: " + dataJson);
            values.put("packageName", cfg.getPkgName());
            values.put("data", dataJson.getBytes(Charset.defaultCharset()));
            Logger.info("PullConfigTable", "prepareData OK");
            return true;
         }

         Logger.error("PullConfigTable", "prepareData, data is null!");
      } else {
         Logger.error("PullConfigTable", "prepareData, json failed");
      }

      Logger.info("PullConfigTable", "prepareData Error!!!");
      return false;
   }

   /**
    * Replaces all stored configs: it deletes every row, then inserts each config in list order,
    * all within one transaction. A null or empty list returns false and leaves the table as it
    * was, so this cannot clear the table. A config that fails fillValues is logged and skipped
    * while the others are still committed. An exception skips setTransactionSuccessful, so
    * endTransaction runs without the success mark and false is returned.
    */
   public boolean saveAll(List<PullConfig> pullConfigs) {
      if (pullConfigs != null && !pullConfigs.isEmpty()) {
         DatabaseWrapper wrapper = getDbManager().getWritableWrapper();
         ContentValues values = null;
         wrapper.beginTransaction();

         boolean saved;
         try {
            int delCount = wrapper.delete("pull_config", (String)null, (String[])null);
            Logger.info("PullConfigTable", delCount + " rows deleted");
            int size = pullConfigs.size();

            for (int i = 0; i < size; ++i) {
               PullConfig pc = (PullConfig)pullConfigs.get(i);
               values = new ContentValues();
               if (this.fillValues(pc, values)) {
                  long id = wrapper.insert("pull_config", null, values);
                  Logger.info("PullConfigTable", delCount + "saveAll, insert: " + id);
               } else {
                  Logger.error("PullConfigTable", "prepare data failed for pkg: " + pc.getPkgName());
               }
            }

            // Reached even when some configs were skipped, so true means the transaction was
            // marked successful, not that every config was stored.
            wrapper.setTransactionSuccessful();
            return true;
         } catch (Exception e) {
            Logger.error("PullConfigTable", "saveAll error: " + e.getMessage(), e);
            saved = false;
         } finally {
            wrapper.endTransaction();
         }

         return saved;
      } else {
         return false;
      }
   }

   /**
    * Returns every row that decodes, an empty list when the table is empty, and null if the query
    * or iteration throws. Rows for which readData returns null are logged by cursor position and
    * left out.
    */
   public List<PullConfig> loadAll() {
      Cursor cursor = null;
      List<PullConfig> result = new ArrayList<>();
      DatabaseWrapper wrapper = getDbManager().getReadableWrapper();

      try {
         cursor = wrapper.query("pull_config", null, null, null, null, null, null);
         if (cursor == null || !cursor.moveToFirst()) {
            return result;
         }

         do {
            PullConfig pull = this.readData(cursor);
            if (pull != null) {
               result.add(pull);
            } else {
               Logger.error("PullConfigTable", "pos: " + cursor.getPosition() + ", pullconfig is null!");
            }
         } while (cursor.moveToNext());
      } catch (Exception e) {
         Logger.error("PullConfigTable", e.getMessage(), e);
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return result;
   }

   @Override
   public String getTableName() {
      return "pull_config";
   }

   @Override
   public String getCreateSql() {
      return "CREATE TABLE if not exists pull_config(_id INTEGER PRIMARY KEY AUTOINCREMENT,packageName TEXT,data BLOB);";
   }

   /**
    * Schema version 1, with no migration statements and empty upgrade and downgrade hooks.
    */
   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public String[] getMigrationSql(int oldVersion, int newVersion) {
      return null;
   }

   @Override
   public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
   }

   @Override
   public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {
   }

   /**
    * Uses the alliance database helper, not the global one used by GlobalSettingsTable, looked up
    * on each call.
    */
   @Override
   public BaseDbHelper getDbManager() {
      return AllianceDbHelper.getInstance(AllianceAliveManager.getInstance().getContext());
   }

   /**
    * Column names and JSON keys for this table. readData and fillValues repeat these strings as
    * literals, so a change here must be made there too. Only the first three are real columns; the
    * rest are keys inside the masked data blob.
    */
   public class PullConfigColumns {
      public static final String id = "_id";
      public static final String packageName = "packageName";
      public static final String data = "data";
      private static final String callComponentName = "callComponentName";
      private static final String processName = "process_name";
      private static final String context = "context";
      private static final String callType = "callType";
      private static final String componentType = "componentType";
      private static final String startType = "startType";
      private static final String callCount = "callCount";
      private static final String callTime = "callTime";
      private static final String serverSystemTime = "serverSystemTime";
      private static final String status = "status";
      private static final String hasEmbedSdk = "hasEmbedSdk";
      private static final String callCheck = "callCheck";
   }
}
