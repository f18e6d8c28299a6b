/*
 * Deep clean that runs only when DisplayUtils.needsDeepClean returns true. It clears the cleanup
 * service, caches and logs, and swallows any exception.
 */
package com.tencent.reading.utils;

import com.tencent.reading.job.cleanup.cleanService;

final class CleanUtil$2
  implements Runnable
{
  @Override
  public void run()
  {
    try
    {
      if (DisplayUtils.needsDeepClean())
      {
        cleanService.getInstance().clearAll();
        CacheCleaner.clearCaches();
        CacheCleaner.clearLogs();
      }
      return;
    }
    catch (Exception localException)
    {
      // cleanup is best effort
    }
  }
}
