/*
 * Keeps bitmaps in an access-ordered LinkedHashMap with a running byte total taken from
 * ImageUtils.getBitmapSize. A get moves its entry to the most recent end. A put adds the entry and
 * then evicts from the least recent end until the total is at most maxSize. Each operation locks
 * the instance, but trimToSize takes the lock separately for each eviction, so other calls can run
 * between evictions. The four counters are only ever incremented.
 */
package com.tencent.reading.job.bitmap;

import android.graphics.Bitmap;

import com.tencent.thinker.imagelib.util.ImageUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU bounded by bitmap bytes. put evicts least recently used entries once size passes maxSize;
 * trimToSize and trimMemory can shrink it further.
 */
public class LruBitmapCache {
   private final LinkedHashMap<String, Bitmap> map;
   private int evictionCount;
   private int hitCount;
   private final int maxSize;
   private int missCount;
   private int putCount;
   /**
    * Must equal the sum of getBitmapSize over all entries. trimToSize throws if the sizes reported
    * for a bitmap at put and at removal differ enough to drive this total negative, or to leave it
    * nonzero once the map is empty.
    */
   private int size;

   public LruBitmapCache(int size) {
      if(size <= 0) {
         throw new IllegalArgumentException("Max size must be positive.");
      }
      this.maxSize = size;
      // The true argument selects access order, and the least recently used eviction in trimToSize
      // depends on it.
      this.map = new LinkedHashMap<>(0, 0.75f, true);
   }

   public final synchronized int size() {
      return this.size;
   }

   public Bitmap get(String key) {
      if(key == null) {
         return null;
      }
      synchronized(this) {
         Bitmap previous = this.map.get(key);
         if(previous != null) {
            this.hitCount++;
            return previous;
         }
         this.missCount++;
         return null;
      }
   }

   public final void evictAll() {
      // A target of -1 is below any valid size, so the loop runs until the map is empty.
      this.trimToSize(-1);
   }

   public void trimToSize(int maxSize) {
      while(true) {
         synchronized(this) {
            if(size < 0 || (map.isEmpty() && size != 0)) {
               throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
            }

            if(size <= maxSize || map.isEmpty()) {
               return;
            }

            // the access-ordered map yields the least recently used entry first
            Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
            String key = toEvict.getKey();
            Bitmap value = toEvict.getValue();
            map.remove(key);
            size -= ImageUtils.getBitmapSize(value);
            evictionCount++;
         }
      }
   }

   public void put(String key, Bitmap value) {
      if(key == null || value == null) {
         return;
      }
      synchronized(this) {
         putCount += 1;
         size = size + ImageUtils.getBitmapSize(value);
         Bitmap previous = this.map.put(key, value);
         if(previous != null) {
            // Subtracting the replaced value keeps the total right when the same key is put again.
            size -= ImageUtils.getBitmapSize(previous);
         }
      }
      // Trimming runs after the lock is released. A single bitmap larger than maxSize ends up
      // evicted as well, so a put can leave the cache empty.
      trimToSize(maxSize);
   }

   public final synchronized void clear() {
      evictAll();
   }

   public void trimMemory(int level) {
      // For example, with 10 MB held, a level from 40 to 59 trims to 5 MB, a level of 60 or more
      // empties the cache, and a level below 40 does nothing.
      if(level >= 60) {
         clear();
      } else if(level >= 40) {
         trimToSize(size / 2);
      }
   }
}
