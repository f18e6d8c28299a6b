package com.tencent.reading.persistent;

import android.content.SharedPreferences;
import android.os.Looper;

import com.tencent.mtt.ContextHolder;

/**
 * Persists the MMKV init and import failure counts and decides whether MMKV may still be used.
 */
public class MmkvInitWatchdog
{
  private static final MmkvInitWatchdog ourInstance = new MmkvInitWatchdog();
  
  private MmkvInitWatchdog() {}
  
  public static MmkvInitWatchdog getInstance()
  {
    return ourInstance;
  }
  
  private static boolean isMainThread(Thread paramThread)
  {
    // A null thread counts as not the main thread.
    return (paramThread != null) && (paramThread.getId() == Looper.getMainLooper().getThread().getId());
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
    int i = getInitFailCount();
    int j = getImportFailCount();
    boolean bool;
    // Both counts must stay below 2. Init 1 with import 1 allows MMKV; init 2 blocks it.
    if ((i < 2) && (j < 2)) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public void recordImportFailure(boolean paramBoolean)
  {
    if (paramBoolean) {
      setImportFailCount(getImportFailCount() + 1);
    }
  }
  
  public void recordImportSuccess(boolean paramBoolean1, boolean paramBoolean2)
  {
    if ((paramBoolean1) && (paramBoolean2)) {
      // Decrements only when both flags are true. There is no floor, so a success from 0 stores
      // -1, which still allows MMKV.
      setImportFailCount(getImportFailCount() - 1);
    }
  }
  
  public void recordInitFailure(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // A failure off the main thread is reported as an event and is still counted.
      if (!isMainThread(Thread.currentThread())) {
        MmkvEventReporter.getInstance().reportInitInOtherThread();
      }
      setInitFailCount(getInitFailCount() + 1);
    }
  }
  
  public void recordInitSuccess(boolean paramBoolean1, boolean paramBoolean2)
  {
    if ((paramBoolean1) && (paramBoolean2)) {
      setInitFailCount(getInitFailCount() - 1);
    }
  }
  
  public void resetCounters()
  {
    setImportFailCount(0);
    setInitFailCount(0);
  }
  
  private void setImportFailCount(int paramInt)
  {
    SharedPreferences.Editor localEditor = getWatchdogPrefs().edit();
    localEditor.putInt("mmkv_import_fail", paramInt);
    // commit writes synchronously, so the count is on disk before the caller continues.
    localEditor.commit();
  }
  
  private void setInitFailCount(int paramInt)
  {
    SharedPreferences.Editor localEditor = getWatchdogPrefs().edit();
    localEditor.putInt("mmkv_init_fail", paramInt);
    localEditor.commit();
  }
  
  private static SharedPreferences getWatchdogPrefs()
  {
    // Opened straight from the app context rather than through PrefsUtils, which BootPrefs uses,
    // and not listed in SpFileRegistry.
    return ContextHolder.getAppContext().getSharedPreferences("mmkv_watchdog_config", 0);
  }
}
