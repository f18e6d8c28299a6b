/*
 * Full cache-clearing task. It wipes offline data, the cleanup service, both comment caches, and
 * the offline download list, tasks and active downloads. It then clears images and caches, and
 * expired files when needed. Finally it broadcasts "com.tencent.reading.clear.cache" and reports
 * the clear event. An exception at any step skips every later step, including the broadcast and
 * the report.
 */
package com.tencent.reading.utils;

import android.content.Intent;

import com.tencent.reading.cache.CommentCache;
import com.tencent.reading.download.filedownload.OffLineDownloadManagerNew;
import com.tencent.reading.job.cleanup.cleanService;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.Application;

final class CleanUtil$3
  implements Runnable
{
  @Override
  public void run()
  {
    try
    {
      CacheCleaner.clearOfflineData();
      cleanService.getInstance().clearAll();
      CommentCache.getInstance().clearComments();
      CommentCache.getInstance().clearComments(true);
      // The download task list is emptied before the cancel and stop-all calls.
      OffLineDownloadManagerNew.getInstance().getTaskList().clear();
      OffLineDownloadManagerNew.getInstance().cancelTasks(769);
      OffLineDownloadManagerNew.getInstance().stopAll(true);
      CacheFiles.clearImages();
      CacheCleaner.clearCaches();
      if (DisplayUtils.needsCleanup()) {
        CacheCleaner.clearExpiredFiles();
      }
      Intent localIntent = new Intent();
      localIntent.setAction("com.tencent.reading.clear.cache");
      BroadcastUtils.send(Application.getInstance().getApplicationContext(), localIntent);
      ReportManager.report(Application.getInstance(), "boss_setting_clearcache");
      return;
    }
    catch (Exception localException)
    {
      // cleanup is best effort
    }
  }
}
