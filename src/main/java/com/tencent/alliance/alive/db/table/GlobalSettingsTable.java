/*
 * Key-value settings store backed by the global_settings table, with a concurrent in-memory cache
 * in front of it. Each value is wrapped with its key as JSON, XORed character by character with
 * 'Y' and stored as a blob. Reads reverse this and accept a row only if the embedded key matches
 * the requested one. getInstance creates the single instance and fills the cache from every row;
 * after that the typed getters and setters go through readValue and saveValue, both synchronized
 * on the instance. Two fixed keys hold the SDK enabled flag and a GUID.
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

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GlobalSettingsTable implements DbTable {
   private static final String logTag = "GlobalSettingsTable";
   /**
    * Mask character for stored values; encodeValue and decodeValue repeat the literal 'Y', so both
    * must stay in step with it.
    */
   private static final char xorKey = 'Y';
   private static final String keySdkEnabled = "key_is_sdk_enabled";
   private static final String keyGuid = "key_guid";
   private static final int version = 1;
   private static final int nextVersion = 2;
   private static volatile GlobalSettingsTable instance;
   /**
    * Decoded values keyed by setting name. ConcurrentHashMap rejects null keys and values, which
    * is why every put is guarded by a null check and saveValue removes the entry instead of
    * storing null.
    */
   private Map<String, String> cache = new ConcurrentHashMap<>();
   public static final String tableName = "global_settings";
   /**
    * key is the primary key, so a second insert for the same key fails; saveValue therefore looks
    * for an existing row and updates it instead.
    */
   public static final String createSql = "CREATE TABLE if not exists global_settings (key TEXT, value BLOB, constraint pk_t primary key(key));";

   /**
    * Lazily creates the singleton under the class lock and preloads the cache once, so later reads
    * of stored keys normally hit memory without a query.
    */
   public static synchronized GlobalSettingsTable getInstance() {
      if (instance == null) {
         instance = new GlobalSettingsTable();

         instance.loadAll();
      }

      return instance;
   }

   /**
    * Turns the blob in the cursor's value column back into the stored string. Returns null when
    * the blob is null or empty, the unmasked text is not JSON, or its embedded key differs from
    * key. XOR with the same character is its own inverse, so this loop matches encodeValue: '{'
    * (0x7B) ^ 'Y' (0x59) gives 0x22, and 0x22 ^ 0x59 gives 0x7B again.
    */
   private String decodeValue(String key, Cursor cursor) {
      long start = System.currentTimeMillis();
      byte[] blob = cursor.getBlob(cursor.getColumnIndex("value"));
      if (blob != null && blob.length > 0) {
         String s = new String(blob, Charset.defaultCharset());
         if (!TextUtils.isEmpty(s)) {
            char[] charArray = s.toCharArray();

            // stored values are XOR-masked JSON of {key, value}
            for (int i = 0; i < charArray.length; ++i) {
               charArray[i] = (char)(charArray[i] ^ 'Y');
            }

            s = new String(charArray);
            Logger.info("GlobalSettingsTable",
                  "decode value take time: " + (System.currentTimeMillis() - start) + ", str: " + s);
            start = System.currentTimeMillis();
            if (!TextUtils.isEmpty(s)) {
               try {
                  JSONObject jsonObject = new JSONObject(s);
                  String key1 = jsonObject.optString("key");
                  String value = jsonObject.optString("value");
                  // An empty or null requested key never matches, so loadAll skips rows whose key
                  // column is null.
                  if (!TextUtils.isEmpty(key) && key.equals(key1)) {
                     Logger.info("GlobalSettingsTable", "match, decode ok!");
                     return value;
                  }

                  Logger.error("GlobalSettingsTable",
                        "invalid data, key: " + key + ", key1: " + key1 + ", value: " + value);
               } catch (Exception e) {
                  Logger.error("GlobalSettingsTable", "parse json error: " + e.getMessage(), e);
               } finally {
                  Logger.info("GlobalSettingsTable",
                        "parse json take time: " + (System.currentTimeMillis() - start));
               }
            }
         }
      }

      return null;
   }

   /**
    * Checks the cache first. On a miss it queries the row for key, decodes it and caches only a
    * non-null result, so a missing or undecodable key is queried again on every call. Query errors
    * are logged and yield null.
    */
   private synchronized String readValue(String key) {
      String value = this.cache.get(key);
      if (value != null) {
         return value;
      } else {
         DatabaseWrapper wrapper = getDbManager().getReadableWrapper();
         Cursor cursor = null;

         try {
            cursor = wrapper.query("global_settings", new String[]{ "value" }, " key = ?", new String[]{ key }, null,
                  null, null);
            if (cursor != null && cursor.moveToFirst()) {
               value = this.decodeValue(key, cursor);
               if (value != null) {
                  this.cache.put(key, value);
               }
            }
         } catch (Exception e) {
            Logger.error("GlobalSettingsTable", e.getMessage(), e);
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }

         return value;
      }
   }

   /**
    * Builds {key, value} JSON, XORs each character with 'Y' and returns the bytes in the default
    * charset. On any failure it returns an empty array, which decodeValue later reads back as
    * null.
    */
   private byte[] encodeValue(String key, String value) {
      long start = System.currentTimeMillis();
      ParamMap paramMap = new ParamMap();
      paramMap.putSafe("key", key);
      paramMap.putSafe("value", value);
      JSONObject jsonObject = JsonUtil.toJson(paramMap);
      if (jsonObject != null) {
         String dataJson = jsonObject.toString();
         Logger.info("GlobalSettingsTable",
               "convert to json take time: " + (System.currentTimeMillis() - start) + ", dataJson: " + dataJson);
         start = System.currentTimeMillis();
         if (!TextUtils.isEmpty(dataJson)) {
            char[] chars = dataJson.toCharArray();

            for (int i = 0; i < chars.length; ++i) {
               chars[i] = (char)(chars[i] ^ 'Y');
            }

            dataJson = new String(chars);
            Logger.info("GlobalSettingsTable",
                  "encode take time: " + (System.currentTimeMillis() - start) + ", dataJson: " + dataJson);
            return dataJson.getBytes(Charset.defaultCharset());
         } else {
            Logger.error("GlobalSettingsTable", "prepareValue, data is null!");
         }
      } else {
         Logger.error("GlobalSettingsTable", "prepareValue, json failed");
      }

      Logger.info("GlobalSettingsTable", "prepareValue Error!!!");
      return new byte[0];
   }

   /**
    * Writes value for key and reports whether a database row changed. The existing value decides
    * the action: if a value exists and the new one is empty or null, the row is deleted; if it
    * exists and the new one is non-empty, the row is updated; if none exists and the new one is
    * non-empty, a row is inserted; otherwise it returns false. An empty key returns false before
    * the cache or database is touched. The readValue call re-enters the same lock.
    */
   private synchronized boolean saveValue(String key, String value) {
      Logger.info("GlobalSettingsTable", "key: " + key + ", value: " + value);
      boolean updated = false;
      if (TextUtils.isEmpty(key)) {
         return false;
      } else {
         String oldValue = this.readValue(key);
         // A null value cannot go into the ConcurrentHashMap, so the entry is cleared instead.
         if (value == null) {
            this.cache.remove(key);
         } else {
            this.cache.put(key, value);
         }
         DatabaseWrapper wrapper = getDbManager().getWritableWrapper();
         int rows;
         if (oldValue != null) {
            if (TextUtils.isEmpty(value)) {
               rows = wrapper.delete("global_settings", "key = ?", new String[]{ key });
               if (rows > 0) {
                  updated = true;
               }

               return updated;
            } else {
               ContentValues contentValues = new ContentValues();
               contentValues.put("value", this.encodeValue(key, value));
               rows = wrapper.update("global_settings", contentValues, "key = ?", new String[]{ key });
               if (rows > 0) {
                  updated = true;
               }

               return updated;
            }
         } else if (!TextUtils.isEmpty(value)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("key", key);
            contentValues.put("value", this.encodeValue(key, value));
            long rowId = wrapper.insert("global_settings", null, contentValues);
            if (rowId > 0L) {
               updated = true;
            }

            return updated;
         } else {
            return false;
         }
      }
   }

   /**
    * Reads every row into the cache and is called only from getInstance, before the instance is
    * returned. Rows that fail to decode are left out, and an exception stops the scan, keeping
    * whatever was cached so far.
    */
   private void loadAll() {
      DatabaseWrapper wrapper = getDbManager().getReadableWrapper();
      Cursor cursor = null;

      try {
         cursor = wrapper.query("global_settings", null, null, null, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            do {
               String key = cursor.getString(cursor.getColumnIndex("key"));
               String value = this.decodeValue(key, cursor);
               if (value != null) {
                  this.cache.put(key, value);
               }
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
         Logger.error("GlobalSettingsTable", e.getMessage(), e);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * A missing key gives null, which makes Integer.parseInt throw. The exception is logged and
    * defValue returned, as for any non-numeric text such as "abc".
    */
   public int getInt(String key, int defValue) {
      String value = this.readValue(key);

      try {
         return Integer.parseInt(value);
      } catch (Exception e) {
         Logger.error("GlobalSettingsTable", e.getMessage(), e);
         return defValue;
      }
   }

   public long getLong(String key, long defValue) {
      String value = this.readValue(key);

      try {
         return Long.parseLong(value);
      } catch (Exception e) {
         Logger.error("GlobalSettingsTable", e.getMessage(), e);
         return defValue;
      }
   }

   public String getString(String key, String defValue) {
      String value = this.readValue(key);
      return value == null ? defValue : value;
   }

   public boolean setInt(String key, int value) {
      return this.saveValue(key, String.valueOf(value));
   }

   public boolean setLong(String key, long value) {
      return this.saveValue(key, String.valueOf(value));
   }

   public boolean setString(String key, String value) {
      return this.saveValue(key, value);
   }

   /**
    * An absent or unparsable value defaults to 1, so the SDK counts as enabled; a stored "0" or
    * "2" both give false.
    */
   public boolean isSdkEnabled() {
      return this.getInt("key_is_sdk_enabled", 1) == 1;
   }

   /**
    * Stored as its decimal string like every int setting; the save result is discarded.
    */
   public void setSdkEnabled(int enabled) {
      this.setInt("key_is_sdk_enabled", enabled);
   }

   public void setGuid(String guid) {
      this.setString("key_guid", guid);
   }

   /**
    * Returns an empty string rather than null when no GUID is stored.
    */
   public String getGuid() {
      return this.getString("key_guid", "");
   }

   @Override
   public String getTableName() {
      return "global_settings";
   }

   @Override
   public String getCreateSql() {
      return "CREATE TABLE if not exists global_settings (key TEXT, value BLOB, constraint pk_t primary key(key));";
   }

   /**
    * Schema version 1: getMigrationSql returns null and the upgrade and downgrade hooks do
    * nothing.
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
    * The global helper is looked up on each call, using the context held by AllianceAliveManager.
    */
   @Override
   public BaseDbHelper getDbManager() {
      return GlobalDbHelper.getInstance(AllianceAliveManager.getInstance().getContext());
   }
}
