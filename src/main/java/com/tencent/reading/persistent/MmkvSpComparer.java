package com.tencent.reading.persistent;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Debug helpers that check the registered preference files against their "mmkv_" copies and list
 * the types of stored values.
 */
public class MmkvSpComparer
{
  private static final MmkvSpComparer ourInstance = new MmkvSpComparer();
  
  private MmkvSpComparer() {}
  
  public static MmkvSpComparer getInstance()
  {
    return ourInstance;
  }
  
  public static void showDebugToast(final String paramString)
  {
    // Release builds show nothing. The toast is posted to the UI thread, so any thread may call
    // this.
    if (!AppGlobals.isDebuggable()) {
      return;
    }
    MainThreadUtils.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(ContextHolder.getAppContext(), paramString, 1).show();
      }
    });
  }
  
  /**
   * Maps each key to the simple name of its value type, so a Long value gives "Long". Null keys,
   * null values and other types are left out.
   */
  public void buildTypeMap(String paramString, SharedPreferences paramSharedPreferences)
  {
    Map localMap = paramSharedPreferences.getAll();
    HashMap localHashMap = new HashMap();
    if ((localMap != null) && (localMap.size() > 0))
    {
      Iterator localIterator = localMap.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        String str = (String)localEntry.getKey();
        Object localObject = localEntry.getValue();
        if ((str != null) && (localObject != null)) {
          if ((localObject instanceof Boolean)) {
            localHashMap.put(str, Boolean.class.getSimpleName());
          } else if ((localObject instanceof Integer)) {
            localHashMap.put(str, Integer.class.getSimpleName());
          } else if ((localObject instanceof Long)) {
            localHashMap.put(str, Long.class.getSimpleName());
          } else if ((localObject instanceof Float)) {
            localHashMap.put(str, Float.class.getSimpleName());
          } else if ((localObject instanceof Double)) {
            localHashMap.put(str, Double.class.getSimpleName());
          } else if ((localObject instanceof String)) {
            localHashMap.put(str, String.class.getSimpleName());
          } else if ((localObject instanceof Set)) {
            localHashMap.put(str, Set.class.getSimpleName());
          }
        }
      }
      // builds a "typeMap.put(...)" line per key; the text is not used
      localIterator = localHashMap.keySet().iterator();
      while (localIterator.hasNext())
      {
        String str = (String)localIterator.next();
        new StringBuffer().append("typeMap.put(\"").append(str).append("\"").append(", ").append("\"").append((String)localHashMap.get(str)).append("\"").append(");\n");
      }
    }
  }
  
  public void collectTypes()
  {
    Iterator localIterator = SpFileRegistry.getInstance().getSpNames().iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      // Opens the file by its plain name in mode 0, directly from the app context.
      buildTypeMap(str, ContextHolder.getAppContext().getSharedPreferences(str, 0));
    }
  }
  
  /**
   * Shows one toast per registered file. "very good" means every key matched; otherwise each
   * mismatch is logged under PTag_mmkv2sp.
   */
  public void comparePrefs()
  {
    Iterator localIterator = SpFileRegistry.getInstance().getSpNames().iterator();
    while (localIterator.hasNext())
    {
      String str1 = (String)localIterator.next();
      SharedPreferences localSharedPreferences1 = ContextHolder.getAppContext().getSharedPreferences(str1, 0);
      // For "sp_config" this opens "mmkv_sp_config".
      SharedPreferences localSharedPreferences2 = ContextHolder.getAppContext().getSharedPreferences(String.format("mmkv_%s", new Object[] { str1 }), 0);
      Map localMap1 = localSharedPreferences1.getAll();
      // Only the original file's keys are walked, so keys that exist only in the copy are never
      // reported.
      Iterator localIterator2 = localMap1.keySet().iterator();
      Map localMap2 = localSharedPreferences2.getAll();
      boolean bool1 = true;
      while (localIterator2.hasNext())
      {
        String str2 = (String)localIterator2.next();
        Object localObject2 = localMap1.get(str2);
        if (localObject2 != null)
        {
          Object localObject3 = localMap2.get(str2);
          // A key missing from the copy gives null and counts as a mismatch. Integer 1 and Long 1
          // also differ under equals.
          boolean bool2 = localObject2.equals(localObject3);
          if (!bool2)
          {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(str1);
            localStringBuilder.append(" key: ");
            localStringBuilder.append(str2);
            localStringBuilder.append(" value: ");
            localStringBuilder.append(localObject2);
            localStringBuilder.append(" newValue: ");
            localStringBuilder.append(localObject3);
            UploadLogProxy.getInstance().getLogService().log("PTag_mmkv2sp", localStringBuilder.toString());
            bool1 = false;
          }
        }
      }
      if (!bool1) {
        showDebugToast("mmkv中的值和sp中的值有不一样的，把日志分享给我");
      } else {
        showDebugToast("very good");
      }
    }
  }
  
  public void reset() {}
}
