/*
 * Cleanup task. It clears the cleanup service, cached files, the content cache and temp files. It
 * clears expired files when DisplayUtils.needsCleanup returns true. It then sets
 * ExternalStorageReceiver.circleOptions to true when external storage is not mounted (XOR with
 * true negates). Any exception skips the remaining steps and is swallowed.
 */
package com.tencent.reading.utils;

import com.tencent.reading.cache.ContentCache;
import com.tencent.reading.job.cleanup.cleanService;
import com.tencent.reading.system.ExternalStorageReceiver;

final class CleanUtil$1
  implements Runnable
{
  @Override
  public void run()
  {
    try
    {
      cleanService.getInstance().clearAll();
      CacheFiles.clearFiles();
      ContentCache.getInstance().clearCache();
      CacheCleaner.clearTempFiles();
      if (DisplayUtils.needsCleanup()) {
        CacheCleaner.clearExpiredFiles();
      }
      ExternalStorageReceiver.circleOptions = DisplayUtils.isExternalStorageMounted() ^ true;
      return;
    }
    catch (Exception localException)
    {
      // cleanup is best effort
    }
  }
}
