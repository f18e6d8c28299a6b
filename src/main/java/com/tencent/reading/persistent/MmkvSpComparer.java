/*
 * Debug helpers that check MMKV data against the plain SharedPreferences files named in
 * SpFileRegistry. comparePrefs opens each registered file and its twin with the "mmkv_" prefix. It
 * logs every key whose value differs under the tag PTag_mmkv2sp, then shows one toast per file.
 * collectTypes walks the same names and maps each stored key to the simple class name of its
 * value.
 */
package com.tencent.reading.persistent;

import android.content.Context;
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

public class MmkvSpComparer
{
  private static final MmkvSpComparer ourInstance = new MmkvSpComparer();
  
  private MmkvSpComparer() {}
  
  public static MmkvSpComparer getInstance()
  {
    return ourInstance;
  }
  
  public static void showDebugToast(final String message)
  {
    // Toasts appear only in debuggable builds; elsewhere nothing is posted.
    if (!AppGlobals.isDebuggable()) {
      return;
    }
    // Posted to the UI thread because a Toast must be shown from a looper thread, and callers may
    // run on any thread.
    MainThreadUtils.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        Toast.makeText(ContextHolder.getAppContext(), message, Toast.LENGTH_LONG).show();
      }
    });
  }
  
  public void buildTypeMap(String spName, SharedPreferences prefs)
  {
    // Keys with a null value, or with a value of any class not listed below, are left out of
    // typeMap.
    Map all = prefs.getAll();
    HashMap typeMap = new HashMap();
    // A null or empty map skips both loops.
    if ((all != null) && (all.size() > 0))
    {
      Iterator iterator = all.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        String key = (String)entry.getKey();
        Object value = entry.getValue();
        if ((key != null) && (value != null)) {
          // Example: a stored 5 becomes "Integer" and a string set becomes "Set", the same names
          // SpKeyTypes holds.
          if ((value instanceof Boolean)) {
            typeMap.put(key, Boolean.class.getSimpleName());
          } else if ((value instanceof Integer)) {
            typeMap.put(key, Integer.class.getSimpleName());
          } else if ((value instanceof Long)) {
            typeMap.put(key, Long.class.getSimpleName());
          } else if ((value instanceof Float)) {
            typeMap.put(key, Float.class.getSimpleName());
          } else if ((value instanceof Double)) {
            typeMap.put(key, Double.class.getSimpleName());
          } else if ((value instanceof String)) {
            typeMap.put(key, String.class.getSimpleName());
          } else if ((value instanceof Set)) {
            typeMap.put(key, Set.class.getSimpleName());
          }
        }
      }
      // builds a "typeMap.put(...)" line per key; the text is not used
      iterator = typeMap.keySet().iterator();
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        new StringBuffer().append("typeMap.put(\"").append(key).append("\"").append(", ").append("\"").append((String)typeMap.get(key)).append("\"").append(");\n");
      }
    }
  }
  
  public void collectTypes()
  {
    Iterator iterator = SpFileRegistry.getInstance().getSpNames().iterator();
    while (iterator.hasNext())
    {
      String spName = (String)iterator.next();
      // Opens the file by its plain name in private mode, directly from the app context.
      buildTypeMap(spName, ContextHolder.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE));
    }
  }
  
  public void comparePrefs()
  {
    Iterator iterator = SpFileRegistry.getInstance().getSpNames().iterator();
    while (iterator.hasNext())
    {
      String spName = (String)iterator.next();
      SharedPreferences prefs = ContextHolder.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
      // The twin's name is the registered name with "mmkv_" in front, so "foo" is compared with
      // "mmkv_foo".
      SharedPreferences mmkvPrefs = ContextHolder.getAppContext().getSharedPreferences(String.format("mmkv_%s", new Object[] { spName }), Context.MODE_PRIVATE);
      Map values = prefs.getAll();
      // Only keys from the plain file are checked, so keys found only in the twin are never
      // reported.
      Iterator keyIterator = values.keySet().iterator();
      Map mmkvValues = mmkvPrefs.getAll();
      boolean allSame = true;
      while (keyIterator.hasNext())
      {
        String key = (String)keyIterator.next();
        Object value = values.get(key);
        // A key missing from the twin gives newValue null, so equals fails and the key is logged.
        if (value != null)
        {
          Object newValue = mmkvValues.get(key);
          // equals on boxed values also compares their classes, so Integer 1 against Long 1 counts
          // as a mismatch.
          boolean same = value.equals(newValue);
          if (!same)
          {
            StringBuilder builder = new StringBuilder();
            builder.append(spName);
            builder.append(" key: ");
            builder.append(key);
            builder.append(" value: ");
            builder.append(value);
            builder.append(" newValue: ");
            builder.append(newValue);
            UploadLogProxy.getInstance().getLogService().log("PTag_mmkv2sp", builder.toString());
            allSame = false;
          }
        }
      }
      // The toast is shown per registered file, so several files give several toasts.
      if (!allSame) {
        showDebugToast("mmkv中的值和sp中的值有不一样的，把日志分享给我");
      } else {
        showDebugToast("very good");
      }
    }
  }
  
  public void reset() {}
}
