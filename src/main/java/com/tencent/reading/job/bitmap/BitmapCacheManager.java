/*
 * Keeps one lazily created instance that holds a map of MemoryTrimmable entries keyed by Integer
 * and passes a trim level to each of them. trimMemory iterates while holding the map's own lock,
 * so any code that changes the map should lock on it as well. An exception from one entry is
 * swallowed and ends the loop, so the entries after it are not trimmed in that call.
 */
package com.tencent.reading.job.bitmap;

import com.tencent.reading.utils.io.SizeUtils;
import com.tencent.reading.utils.io.TrimLevel;

import java.util.HashMap;
import java.util.Map;

public class BitmapCacheManager {
   private static final int CACHE_SIZE;
   private HashMap<Integer, com.tencent.reading.job.bitmap.MemoryTrimmable> caches;
   private int initialCapacity;
   static {
      CACHE_SIZE = SizeUtils.kbToBytes(1024);
   }

   public BitmapCacheManager() {
      // initialCapacity must be assigned before initCaches runs, because it sizes the new HashMap.
      initialCapacity = 7;
      initCaches();
   }

   public static BitmapCacheManager getInstance() {
      return BitmapCacheManager.InstanceHolder.INSTANCE;
   }

   private void initCaches() {
      caches = new HashMap<>(initialCapacity);
   }

   public void trimMemory(TrimLevel level) {
      try {
         synchronized(caches) {
            for(Map.Entry<Integer, MemoryTrimmable> current : caches.entrySet()) {
               if(current != null && current.getValue() != null) {
                  current.getValue().trimMemory(level);
               }
            }
         }
      } catch(Exception e) {
         // swallow
      }
   }

   /**
    * The holder class is initialized by the JVM only on the first getInstance call, which creates
    * INSTANCE exactly once without explicit locking.
    */
   private static final class InstanceHolder {
      public static final BitmapCacheManager INSTANCE = new BitmapCacheManager();
   }
}
