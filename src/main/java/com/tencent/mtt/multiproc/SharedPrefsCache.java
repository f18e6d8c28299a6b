/*
 * Hands out SharedPreferences instances keyed by file name, choosing between a provider-backed
 * implementation and file-backed ones. getPrefsSafe decides: in a non-main process with
 * checkProcess set and multiProcess clear, a context whose package equals
 * PackageInfo.getPackageName() gets a cached ContentProviderSharedPreferences, and any other
 * package gets a file-backed instance opened with multiProcess true. openPrefs caches file-backed
 * instances by name, holding one lock object per name so different names can be opened
 * concurrently. Names in specialPrefNames get SharedPreferencesFileImpl, all others
 * SharedPrefsAltBacked.
 */
package com.tencent.mtt.multiproc;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.basesupport.PackageInfo;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.sharedpreferences.ByteSharedPreferencesBase;
import com.tencent.mtt.sharedpreferences.SharedPrefsAltBacked;
import com.tencent.mtt.sharedpreferences.SharedPreferencesFileImpl;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsCache
{
  private static Object cacheLock = new Object();
  /**
   * Maps package name, then preferences name, to provider-backed instances; created lazily and
   * read or written only under cacheLock.
   */
  private static HashMap<String, HashMap<String, SharedPreferences>> prefsByPackage;
  private static Object asyncLock = new Object();
  /**
   * One lock object per preferences name, created under asyncLock, so that opening one file does
   * not block opening another.
   */
  private static Map<String, Object> prefLocks = new ConcurrentHashMap();
  /**
   * File-backed instances keyed by name alone, unlike the provider-backed cache, which is split
   * per package.
   */
  private static Map<String, ByteSharedPreferencesBase> prefsCache = new ConcurrentHashMap();
  public static final HashSet<String> specialPrefNames = new HashSet();

  public static SharedPreferences getProcessPrefs(Context context, String name) {
    synchronized (cacheLock) {
      if (prefsByPackage == null) {
        prefsByPackage = new HashMap();
      }
      String packageName = context.getPackageName();
      HashMap<String, SharedPreferences> packagePrefs = prefsByPackage.get(packageName);
      if (packagePrefs == null) {
        packagePrefs = new HashMap();
        prefsByPackage.put(packageName, packagePrefs);
      }
      // For apps targeting below API 19 a null name is stored under the literal key "null";
      // otherwise null itself is the HashMap key.
      if ((context.getApplicationInfo().targetSdkVersion < 19) && (name == null))
        name = "null";
      SharedPreferences preferences = packagePrefs.get(name);
      if (preferences == null) {
        preferences = new ContentProviderSharedPreferences(context, name);
        packagePrefs.put(name, preferences);
        return preferences;
      }
      return preferences;
    }
  }

  public static SharedPreferences getPrefs(Context context, String name, int mode)
  {
    return getPrefsSafe(context, name, mode, true, false);
  }

  public static SharedPreferences openPrefs(Context context, String name, int mode, boolean multiProcess)
  {
    int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
    String prefsName = name;
    if ((targetSdkVersion < 19) && (name == null)) {
      prefsName = "null";
    }
    // The second lookup under asyncLock makes concurrent first calls for a name share a single
    // lock object.
    Object lock = prefLocks.get(prefsName);
    if (lock == null)
      synchronized (asyncLock)
      {
        lock = prefLocks.get(prefsName);
        if (lock == null) {
          lock = new Object();
          prefLocks.put(prefsName, lock);
        }
      }
    ByteSharedPreferencesBase preferences = prefsCache.get(prefsName);
    if (preferences == null) {
      synchronized (lock) {
        // Rechecking under the per-name lock ensures only one instance is built per name.
        preferences = prefsCache.get(prefsName);
        if (preferences == null) {
          File prefsFile = getPrefsFile(context, prefsName);
          if (isSpecialPrefs(prefsName)) {
            preferences = new SharedPreferencesFileImpl(prefsFile, mode, multiProcess);
            prefsCache.put(prefsName, preferences);
          }
          else {
            preferences = new SharedPrefsAltBacked(prefsFile, mode, multiProcess);
            prefsCache.put(prefsName, preferences);
          }
          // A freshly built instance, or one found on the recheck, is returned without the reload
          // below.
          return preferences;
        }
        return preferences;
      }
    }
    // A cached instance is reloaded when mode has bit 0x4 (Context.MODE_MULTI_PROCESS) or the
    // target SDK is below 11; the provider helper's fallbacks pass mode 4, so they reload on every
    // cached hit.
    if (((mode & 0x4) != 0) || (targetSdkVersion < 11)) {
      preferences.reloadIfChanged();
    }
    return preferences;
  }

  public static SharedPreferences getPrefsSafe(Context context, String name, int mode, boolean checkProcess, boolean multiProcess)
  {
    // Outside the main process, prefs of the own package go through the content provider.
    if ((checkProcess) && (!multiProcess) && (!ThreadUtils.isMainProcess(context))) {
      if (!PackageInfo.getPackageName().equals(context.getPackageName())) {
        return openPrefs(context, name, mode, true);
      }
      return getProcessPrefs(context, name);
    }

    return openPrefs(context, name, mode, multiProcess);
  }

  static File getPrefsFile(Context context, String name) {
    // getDir("shared_prefs") yields a directory named "app_shared_prefs", and the replace turns
    // that path into the standard shared_prefs directory, e.g. name "foo" becomes
    // .../shared_prefs/foo.xml.
    return new File(context.getDir("shared_prefs", 0).getAbsolutePath().replace("app_shared_prefs", "shared_prefs"), name + ".xml");
  }

  private static boolean isSpecialPrefs(String name) {
    return specialPrefNames.contains(name);
  }

  public static SharedPreferences getPrefsSingleProc(Context context, String name, int mode) {
    // Skips the process check and opens the file with multiProcess false.
    return openPrefs(context, name, mode, false);
  }

  static {
    specialPrefNames.add("downloadpullfm_settings");
    specialPrefNames.add("install_listen_settings");
    specialPrefNames.add("dl_tensim_tips_settings");
    specialPrefNames.add("circle_comment_settings");
  }
}
