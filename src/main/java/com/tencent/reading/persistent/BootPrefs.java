/*
 * Wraps the private preferences file "boot_init", fetched from PrefsUtils on each call, with
 * static read and write helpers. Reads return the caller's default when the key is absent, and
 * writes go through apply(), which returns nothing to check.
 */
package com.tencent.reading.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.prefs.PrefsUtils;

/**
 * Static helpers over the "boot_init" file, opened through PrefsUtils.
 */
public class BootPrefs
{
  public BootPrefs() {}
  
  public static boolean contains(String key)
  {
    // A null or empty key returns false without opening the file.
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    return getPrefs().contains(key);
  }
  
  public static int getInt(String key, int defValue)
  {
    // The key is passed on as given, including an empty one.
    return getPrefs().getInt(key, defValue);
  }
  
  public static String getString(String key, String defValue)
  {
    if (TextUtils.isEmpty(key)) {
      return defValue;
    }
    return getPrefs().getString(key, defValue);
  }
  
  public static SharedPreferences getPrefs()
  {
    return PrefsUtils.getPreferences("boot_init", Context.MODE_PRIVATE);
  }
  
  public static void putInt(String key, int value)
  {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putInt(key, value);
    editor.apply();
  }
  
  public static void putString(String key, String value)
  {
    // A null or empty key makes this a no-op, just as getString then returns defValue.
    if (TextUtils.isEmpty(key)) {
      return;
    }
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, value);
    editor.apply();
  }
}
