/*
 * Recycles stat records through one shared pool of at most 16 instances, guarded by a single lock.
 * obtain takes the oldest pooled item or builds a new one. release resets an item to its
 * constructor defaults and pools it, unless the pool is full or already holds it.
 */
package com.tencent.mtt.base.stat.MTT;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PooledStatItem {

  private static List<PooledStatItem> pool = new ArrayList();
  private static Object poolLock = new Object();

  public int count;
  public String message;
  public int errorCode;
  public boolean isCached;
  public int type;
  public String extra;

  public PooledStatItem() {
    errorCode = -1;
    message = "";
    type = 2;
    extra = "";
  }

  public static PooledStatItem obtain() {
    synchronized (poolLock) {
      PooledStatItem result = null;
      if (!pool.isEmpty()) {
        result = pool.remove(0);
      }

      if (result == null) {
        result = new PooledStatItem();
      }

      return result;
    }
  }

  private void reset() {
    errorCode = -1;
    message = "";
    count = 0;
    isCached = false;
    type = 2;
    extra = "";
  }

  public static void release(PooledStatItem statItem) {
    if (statItem == null) {
      return;
    }

    synchronized (poolLock) {
      // A size above 15 means 16 items are already held, so the extra item is left to the garbage
      // collector.
      if (pool.size() > 15) {
        return;
      }

      if (!pool.contains(statItem)) {
        statItem.reset();
        pool.add(statItem);
      }
    }
  }

}
