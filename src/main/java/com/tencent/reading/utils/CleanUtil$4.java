/*
 * Clears the cleanup service, then the caches. An exception in the first step skips the second and
 * is swallowed.
 */
package com.tencent.reading.utils;

import com.tencent.reading.job.cleanup.cleanService;

final class CleanUtil$4
  implements Runnable
{
  @Override
  public void run()
  {
    try
    {
      cleanService.getInstance().clearAll();
      CacheCleaner.clearCaches();
      return;
    }
    catch (Exception localException)
    {
      // cleanup is best effort
    }
  }
}
