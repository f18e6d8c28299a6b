/*
 * Typed reads and writes of named preference sets go through the content provider at
 * QBSettingsProvider.CONTENT_URI, with the set name appended to the URI and a sub-path such as
 * "/getall", "/remove", "/clear" or "/contains" choosing the operation. Each value travels with a
 * type tag ("int", "long", "boolean", "string", "float"): getters send key, tag and default as
 * selection args and decode the "value" column, and putters pack key, type and value into
 * ContentValues for an insert. When a provider call throws anything other than SecurityException,
 * most operations fall back to the local preferences file from SharedPrefsCache.getPrefsSingleProc
 * with mode 4. A SecurityException instead yields the default or is ignored.
 */
package com.tencent.mtt.multiproc;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingsProviderHelper
{
  /**
   * Each typed getter boxes its default, lets queryValue resolve the value and unboxes the result,
   * so the cast depends on queryValue returning the box type that matches the tag.
   */
  public static int getInt(Context context, String name, String key, int defaultValue) {
    return ((Integer)queryValue(context, name, key, "int", Integer.valueOf(defaultValue))).intValue();
  }

  public static long getLong(Context context, String name, String key, long defaultValue)
  {
    return ((Long)queryValue(context, name, key, "long", Long.valueOf(defaultValue))).longValue();
  }

  public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
    return ((Boolean)queryValue(context, name, key, "boolean", Boolean.valueOf(defaultValue))).booleanValue();
  }

  public static String getString(Context context, String name, String key, String defaultValue) {
    return (String)queryValue(context, name, key, "string", defaultValue);
  }

  public static float getFloat(Context context, String name, String key, float defaultValue) {
    return ((Float)queryValue(context, name, key, "float", Float.valueOf(defaultValue))).floatValue();
  }

  // Reads through the settings provider; falls back to the local preferences file when the provider fails.
  private static Object queryValue(Context context, String name, String key, String type, Object defaultValue) {
    // An empty name, key or type returns the default without touching the provider or the local
    // file.
    if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(key)) || (TextUtils.isEmpty(type))) {
      return defaultValue;
    }
    String[] selectionArgs;
    // Only getString can pass a null default, and then just two selection args are sent; otherwise
    // the default's string form is the third, e.g. getInt with default 5 sends {key, "int", "5"}.
    if (defaultValue == null)
      selectionArgs = new String[] { key, type };
    else {
      selectionArgs = new String[] { key, type, String.valueOf(defaultValue) };
    }
    try
    {
      Cursor cursor;
      Object value;
      try
      {
        // The set name becomes a path segment, so name "settings" queries CONTENT_URI +
        // "/settings".
        Uri uri = Uri.withAppendedPath(QBSettingsProvider.CONTENT_URI, name);
        cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null);

        // A null cursor is treated as the provider being unavailable, and the local file answers.
        if (cursor == null)
          return getFromPrefs(context, name, key, type, defaultValue);
        // An empty cursor means the key is absent, so the caller's default is returned.
        if (cursor.moveToFirst())
          value = readCursorValue(cursor, type);
        else {
          value = defaultValue;
        }
      }
      catch (SecurityException securityException) {
        // A SecurityException from the query returns the default directly and does not consult the
        // local file.
        return defaultValue;
      }

      // A SecurityException while closing is swallowed so the value already read is still
      // returned; any other exception here skips the return and falls through to the local file.
      try {
        cursor.close();
      } catch (SecurityException securityException) {
      }
      return value;
    } catch (Throwable throwable) {
    }
    // Reached only when a Throwable other than SecurityException escaped the block above.
    return getFromPrefs(context, name, key, type, defaultValue);
  }

  private static Object readCursorValue(Cursor cursor, String type)
  {
    Object value = null;
    // Everything is read from the "value" column; booleans arrive as integers where only 1 means
    // true, and an unrecognized tag yields null.
    int columnIndex = cursor.getColumnIndex("value");
    if ("int".equals(type))
      return Integer.valueOf(cursor.getInt(columnIndex));
    if ("string".equals(type))
      return cursor.getString(columnIndex);
    if ("boolean".equals(type))
      return Boolean.valueOf(cursor.getInt(columnIndex) == 1);
    if ("long".equals(type))
      return Long.valueOf(cursor.getLong(columnIndex));
    if ("float".equals(type))
      return Float.valueOf(cursor.getFloat(columnIndex));
    return value;
  }

  public static Map<String, ?> getAll2(Context context, String name)
  {
    // An empty name returns null rather than an empty map.
    if (TextUtils.isEmpty(name))
      return null;
    Uri uri = Uri.withAppendedPath(QBSettingsProvider.CONTENT_URI, name + "/getall");
    HashMap result = new HashMap();
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(uri, null, null, null, null);
      // Each row carries key, value as text and type, and the text is parsed by type; e.g. a row
      // ("count", "12", "int") is stored as Integer 12.
      while (cursor.moveToNext()) {
        String key = cursor.getString(cursor.getColumnIndex("key"));
        String rawValue = cursor.getString(cursor.getColumnIndex("value"));

        Object value = rawValue;
        String type = cursor.getString(cursor.getColumnIndex("type"));
        if ("int".equals(type)) {
          value = Integer.valueOf(Integer.parseInt(rawValue));
        }
        else if ("long".equals(type)) {
          value = Long.valueOf(Long.parseLong(rawValue));
        }
        else if ("boolean".equals(type)) {
          value = Boolean.valueOf(Boolean.parseBoolean(rawValue));
        }
        else if ("string".equals(type)) {
          value = rawValue;
        }
        else if ("float".equals(type)) {
          value = Float.valueOf(Float.parseFloat(rawValue));
        }
        else
        {
          // Rows whose type tag matches none of the five are left out of the result.
          continue;
        }
        result.put(key, value);
      }
    }
    catch (SecurityException securityException) {
      // On SecurityException the rows collected before the failure are returned.
      if (cursor != null)
      {
        cursor.close();
      }

      return result;
    } catch (Throwable throwable) {
      // Any other Throwable, including a parse error or a null cursor failing on moveToNext,
      // discards the partial map and returns the whole local file instead; the finally block still
      // closes the cursor.
      try {
        return SharedPrefsCache.getPrefsSingleProc(context, name, 4).getAll();
      }
      finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }

    if (cursor != null) {
      cursor.close();
    }
    return result;
  }

  private static void fillContentValues(ContentValues values, String key, String type, Object value)
  {
    // Booleans are written as integer 1 or 0, a null string as "", and an unrecognized type leaves
    // "value" unset.
    values.put("key", key);
    values.put("type", type);
    if ("int".equals(type)) {
      values.put("value", (Integer)value);
    } else if ("boolean".equals(type)) {
      values.put("value", Integer.valueOf(((Boolean)value).booleanValue() ? 1 : 0));
    } else if ("string".equals(type)) {
      values.put("value", value != null ? (String)value : "");
    } else if ("long".equals(type)) {
      values.put("value", (Long)value);
    } else if ("float".equals(type))
      values.put("value", (Float)value);
  }

  public static void remove(Context context, String name, String key)
  {
    if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(key))) {
      return;
    }
    // Removal is requested as an insert on the "/remove" path that carries only the key.
    Uri uri = Uri.withAppendedPath(QBSettingsProvider.CONTENT_URI, name + "/remove");
    ContentValues values = new ContentValues();
    values.put("key", key);
    try {
      context.getContentResolver().insert(uri, values);
    }
    catch (SecurityException securityException)
    {
    }
    catch (Throwable throwable) {
      // The fallback removes the key from the local file and commits synchronously.
      SharedPreferences preferences = SharedPrefsCache.getPrefsSingleProc(context, name, 4);
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
      }
    }
  }

  /**
   * Each typed setter boxes its value and forwards to putValue, which never sets the commit flag.
   */
  public static void putInt(Context context, String name, String key, int value) {
    putValue(context, name, key, "int", Integer.valueOf(value));
  }

  public static void putLong(Context context, String name, String key, long value)
  {
    putValue(context, name, key, "long", Long.valueOf(value));
  }

  public static void putBoolean(Context context, String name, String key, boolean value)
  {
    putValue(context, name, key, "boolean", Boolean.valueOf(value));
  }

  public static void putString(Context context, String name, String key, String value) {
    // A null string is stored as "" so putValueCommit's null check does not drop the write.
    Object storedValue = value;
    if (value == null)
      storedValue = "";
    putValue(context, name, key, "string", storedValue);
  }

  public static void putFloat(Context context, String name, String key, float value) {
    putValue(context, name, key, "float", Float.valueOf(value));
  }

  private static boolean putValue(Context context, String name, String key, String type, Object value) {
    return putValueCommit(context, name, key, type, value, false);
  }

  private static boolean putValueCommit(Context context, String name, String key, String type, Object value, boolean commit) {
    // Empty name, key or type, or a null value, writes nothing and reports false.
    if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(key)) || (TextUtils.isEmpty(type)) || (value == null)) {
      return false;
    }
    Uri uri = Uri.withAppendedPath(QBSettingsProvider.CONTENT_URI, name);
    ContentValues values = new ContentValues();
    fillContentValues(values, key, type, value);
    // The extra "commit" column is added only when commit is true; putValue always passes false.
    if (commit)
      values.put("commit", Integer.valueOf(1));
    Uri insertedUri = null;
    try {
      insertedUri = context.getContentResolver().insert(uri, values);
    }
    catch (SecurityException securityException)
    {
    }
    catch (Throwable throwable) {
      // Only non-security failures reach the local-file write; a SecurityException drops the
      // write.
      putValueToPrefs(context, name, key, type, value);
    }
    // True only when the provider returned a URI, so a successful fallback write still reports
    // false.
    return insertedUri != null;
  }

  private static void putValueToPrefs(Context context, String name, String key, String type, Object value) {
    SharedPreferences preferences = SharedPrefsCache.getPrefsSingleProc(context, name, 4);
    if (preferences == null) {
      return;
    }
    SharedPreferences.Editor editor = preferences.edit();
    if ("int".equals(type))
      editor.putInt(key, ((Integer)value).intValue());
    else if ("string".equals(type))
      editor.putString(key, (String)value);
    else if ("boolean".equals(type))
      editor.putBoolean(key, ((Boolean)value).booleanValue());
    else if ("long".equals(type))
      editor.putLong(key, ((Long)value).longValue());
    else {
      // An unrecognized type returns without committing anything.
      if (!"float".equals(type)) return;
      editor.putFloat(key, ((Float)value).floatValue());
    }
    editor.commit();
  }

  private static Object getFromPrefs(Context context, String name, String key, String type, Object defaultValue) {
    // Each cast of defaultValue assumes it matches the tag; a null default is accepted only for
    // "string".
    SharedPreferences preferences = SharedPrefsCache.getPrefsSingleProc(context, name, 4);
    if (preferences == null)
      return defaultValue;
    if ("int".equals(type))
      return Integer.valueOf(preferences.getInt(key, ((Integer)defaultValue).intValue()));
    if ("string".equals(type))
      return preferences.getString(key, (String)defaultValue);
    if ("boolean".equals(type))
      return Boolean.valueOf(preferences.getBoolean(key, ((Boolean)defaultValue).booleanValue()));
    if ("long".equals(type))
      return Long.valueOf(preferences.getLong(key, ((Long)defaultValue).longValue()));
    if ("float".equals(type))
      return Float.valueOf(preferences.getFloat(key, ((Float)defaultValue).floatValue()));
    return defaultValue;
  }

  public static boolean clear(Context context, String name) {
    if (TextUtils.isEmpty(name)) {
      return false;
    }
    // Clearing is an insert with empty ContentValues on the "/clear" path.
    Uri uri = Uri.withAppendedPath(QBSettingsProvider.CONTENT_URI, name + "/clear");
    ContentValues values = new ContentValues();
    try {
      context.getContentResolver().insert(uri, values);
    }
    catch (SecurityException securityException)
    {
    }
    catch (Throwable throwable) {
      SharedPreferences preferences = SharedPrefsCache.getPrefsSingleProc(context, name, 4);
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
      }
    }
    // Returns true for any non-empty name, whatever happened with the provider or the fallback.
    return true;
  }

  public static boolean contains2(Context context, String name, String key) {
    boolean contains = false;

    if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(key))) {
      return false;
    }
    Uri uri = Uri.withAppendedPath(QBSettingsProvider.CONTENT_URI, name + "/contains");
    String[] selectionArgs = { key };
    try {
      Cursor cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null);
      // A null cursor gives false here without consulting the local file.
      if (cursor != null) {
        // Only a first row whose "contains" column equals 1 counts as present.
        if ((cursor.moveToFirst()) && (cursor.getInt(cursor.getColumnIndex("contains")) == 1))
          contains = true;
        cursor.close();
        return contains;
      }
    }
    catch (SecurityException securityException) {
    }
    catch (Throwable throwable) {
      // Other failures answer from the local file's contains.
      return SharedPrefsCache.getPrefsSingleProc(context, name, 4).contains(key);
    }
    return contains;
  }
}
