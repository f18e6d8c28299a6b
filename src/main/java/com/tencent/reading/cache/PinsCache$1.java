/*
 * Runnable that saves a PinsNewsCache's cacheData to its cacheFile through CacheUtils.save.
 */
package com.tencent.reading.cache;

import com.tencent.reading.utils.CacheUtils;

class PinsCache$1 implements Runnable {
  final PinsNewsCache cache;

  PinsCache$1(PinsNewsCache cache) {
    this.cache = cache;
  }
  
  public void run()
  {
    CacheUtils.save(this.cache.cacheFile, this.cache.cacheData);
  }
}
