/*
 * Runnable that saves a NewsMsgCache2's cacheData to its cacheFile through CacheUtils.save.
 */
package com.tencent.reading.cache;

import com.tencent.reading.utils.CacheUtils;

class NewsMsgGroupCache$1 implements Runnable {
  final NewsMsgCache2 cache;

  NewsMsgGroupCache$1(NewsMsgCache2 cache) {
    this.cache = cache;
  }
  
  public void run()
  {
    CacheUtils.save(this.cache.cacheFile, this.cache.cacheData);
  }
}
