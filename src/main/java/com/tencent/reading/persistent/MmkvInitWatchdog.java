/*
 * Keeps two persistent failure counters, one for MMKV init and one for import, in the
 * "mmkv_watchdog_config" file, and decides from them whether MMKV may be used. Each record method
 * changes its counter only when migrating is true. A failure adds one, and a success with
 * succeeded true takes one away. Each new value is written with commit(). isMmkvAllowed stays true
 * while both counters are below 2.
 */
package com.tencent.reading.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.tencent.mtt.ContextHolder;

public class MmkvInitWatchdog
{
  private static final MmkvInitWatchdog ourInstance = new MmkvInitWatchdog();
  
  private MmkvInitWatchdog() {}
  
  public static MmkvInitWatchdog getInstance()
  {
    return ourInstance;
  }
  
  private static boolean isMainThread(Thread thread)
  {
    // Compares the thread's id with that of the main looper's thread; a null thread gives false.
    return (thread != null) && (thread.getId() == Looper.getMainLooper().getThread().getId());
  }
  
  public int getImportFailCount()
  {
    return getWatchdogPrefs().getInt("mmkv_import_fail", 0);
  }
  
  public int getInitFailCount()
  {
    return getWatchdogPrefs().getInt("mmkv_init_fail", 0);
  }
  
  public boolean isMmkvAllowed()
  {
    int initFailCount = getInitFailCount();
    int importFailCount = getImportFailCount();
    boolean allowed;
    // Example: init 1 and import 1 allow MMKV, while init 2 with import 0 does not.
    if ((initFailCount < 2) && (importFailCount < 2)) {
      allowed = true;
    } else {
      allowed = false;
    }
    return allowed;
  }
  
  public void recordImportFailure(boolean migrating)
  {
    if (migrating) {
      setImportFailCount(getImportFailCount() + 1);
    }
  }
  
  public void recordImportSuccess(boolean migrating, boolean succeeded)
  {
    if ((migrating) && (succeeded)) {
      // Nothing holds the count at zero: from 0 a success stores -1, which isMmkvAllowed still
      // treats as below 2.
      setImportFailCount(getImportFailCount() - 1);
    }
  }
  
  public void recordInitFailure(boolean migrating)
  {
    if (migrating)
    {
      // An init failure off the main thread also sends an event before the count is raised.
      if (!isMainThread(Thread.currentThread())) {
        MmkvEventReporter.getInstance().reportInitInOtherThread();
      }
      setInitFailCount(getInitFailCount() + 1);
    }
  }
  
  public void recordInitSuccess(boolean migrating, boolean succeeded)
  {
    if ((migrating) && (succeeded)) {
      setInitFailCount(getInitFailCount() - 1);
    }
  }
  
  /**
   * Both counters go back to 0, which makes isMmkvAllowed true again.
   */
  public void resetCounters()
  {
    setImportFailCount(0);
    setInitFailCount(0);
  }
  
  private void setImportFailCount(int count)
  {
    SharedPreferences.Editor editor = getWatchdogPrefs().edit();
    editor.putInt("mmkv_import_fail", count);
    // commit() writes synchronously, so the new count is stored before this method returns.
    editor.commit();
  }
  
  private void setInitFailCount(int count)
  {
    SharedPreferences.Editor editor = getWatchdogPrefs().edit();
    editor.putInt("mmkv_init_fail", count);
    editor.commit();
  }
  
  private static SharedPreferences getWatchdogPrefs()
  {
    // Opened straight from the app context rather than through PrefsUtils, which BootPrefs uses,
    // and not listed in SpFileRegistry.
    return ContextHolder.getAppContext().getSharedPreferences("mmkv_watchdog_config", Context.MODE_PRIVATE);
  }
}
