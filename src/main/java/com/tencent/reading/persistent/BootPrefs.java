package com.tencent.reading.persistent;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.prefs.PrefsUtils;

/**
 * Static helpers over the "boot_init" file, opened through PrefsUtils.
 */
public class BootPrefs
{
  public BootPrefs() {}
  
  public static boolean contains(String paramString)
  {
    // Null or empty keys never reach the file: contains gives false, getString gives the default
    // and putString drops the write. The int methods have no such check.
    if (TextUtils.isEmpty(paramString)) {
      return false;
    }
    return getPrefs().contains(paramString);
  }
  
  public static int getInt(String paramString, int paramInt)
  {
    return getPrefs().getInt(paramString, paramInt);
  }
  
  public static String getString(String paramString1, String paramString2)
  {
    if (TextUtils.isEmpty(paramString1)) {
      return paramString2;
    }
    return getPrefs().getString(paramString1, paramString2);
  }
  
  public static SharedPreferences getPrefs()
  {
    return PrefsUtils.getPreferences("boot_init", 0);
  }
  
  public static void putInt(String paramString, int paramInt)
  {
    SharedPreferences.Editor localEditor = getPrefs().edit();
    localEditor.putInt(paramString, paramInt);
    // apply writes to disk asynchronously, and the new value can be read from this instance at
    // once.
    localEditor.apply();
  }
  
  public static void putString(String paramString1, String paramString2)
  {
    if (TextUtils.isEmpty(paramString1)) {
      return;
    }
    SharedPreferences.Editor localEditor = getPrefs().edit();
    localEditor.putString(paramString1, paramString2);
    localEditor.apply();
  }
}
