/*
 * Runs a background pass that deletes old files from the image cache and several app directories,
 * then stores the next due time under "sp_clean_key". scheduleClean reads that time. If the clean
 * is due and no pass is running, it starts a new CleanThread. If it is not due, it cancels any
 * running thread. The worker sets a cutoff from the data partition size and handles the image
 * cache, three temp directories and paths marked "_del". It writes the next due time only when the
 * pass succeeds and has not been cancelled. The scheduler and the worker share the cleaning,
 * cleanCancelled and cleanDelay fields.
 */
package com.tencent.reading.job.clean;

import android.os.SystemClock;

import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.io.File;
import java.io.FileFilter;

public class CleanManager {
   /**
    * Holds a duration in ms after computeCutoff, and an absolute epoch time after
    * updateNextCleanTime.
    */
   public long cleanDelay;
   public boolean cleanCancelled;
   public volatile boolean cleaning;
   private Thread cleanThread;

   private static volatile CleanManager sInstance;
   private CleanManager() {}

   public static CleanManager getInstance() {
      if(sInstance == null) {
         synchronized(CleanManager.class) {
            if(sInstance == null)
               sInstance = new CleanManager();
         }
      }
      return sInstance;
   }

   private boolean isCleanDue() {
      long lastClean = 0L;
      try {
         String s = ConfigPrefs.getConfigString("sp_clean_key");
         if(s != null && !"".equals(s)) {
            // The stored value is the absolute time of the next clean. When no value is stored,
            // lastClean stays 0 and the clean is due.
            lastClean = Long.valueOf(s);
         }
         return lastClean < System.currentTimeMillis();
      } catch(Exception e) {
         // unparsable stored value: drop it
         ConfigPrefs.removeKey("sp_clean_key");
      }
      return false;
   }

   private void startClean() {
      // The previous worker is interrupted and dropped first. cleanCancelled is then reset so the
      // new worker's loop can run.
      stopClean();
      synchronized(this) {
         cleanCancelled = false;
         cleanThread = new CleanThread();
         cleanThread.setName("CleanService");
         cleanThread.start();
      }
   }

   private void stopClean() {
      synchronized(this) {
         cleanCancelled = true;
         if(cleanThread != null) {
            cleanThread.interrupt();
            cleanThread = null;
         }
      }
   }

   /**
    * Must follow computeCutoff, which turns cleanDelay back into a duration. For example, 3 days
    * is 259200000, which is stored as now + 259200000.
    */
   public void updateNextCleanTime() {
      // keep the delay between two and seven days
      if(cleanDelay < 172800000L) {
         cleanDelay = 172800000L;
      } else if(cleanDelay > 604800000L) {
         cleanDelay = 604800000L;
      }
      cleanDelay += System.currentTimeMillis();
      ConfigPrefs.setConfigString("sp_clean_key", String.valueOf(cleanDelay));
   }

   public synchronized void scheduleClean() {
      if(isCleanDue()) {
         // cleaning is set here before the worker starts and cleared by the worker, so a due check
         // during a pass doesn't restart it.
         if(!cleaning) {
            cleaning = true;
            startClean();
         }
      } else {
         // When the clean is not due, any running worker is cancelled.
         stopClean();
      }
   }

   public void stop() {
      stopClean();
   }

   private class CleanThread extends Thread {
      private int remainingRuns;
      public long cutoffTime;

      private void computeCutoff() {
         // one day per 512 MB, clamped to 2..7 days
         long days = DeviceUtils2.getDataPartitionSize() / 536870912L;
         if(days > 7L) {
            days = 7L;
         } else if(days < 2L) {
            days = 2L;
         }
         cleanDelay = days * 86400000L;
         cutoffTime = System.currentTimeMillis() - cleanDelay;
      }

      private void deleteMarkedFile(File f) {
         // The timestamp and "_del" suffix give a unique name. If deletion leaves anything behind
         // under the root directory, cleanDelDirs removes it on a later pass.
         File d = new File(f.getPath() + System.currentTimeMillis() + "_del");
         f.renameTo(d);
         CacheUtils.deleteFile(d, true);
      }

      private boolean hasRunsLeft() {
         // Post-decrement with remainingRuns set to 1 is true once and then false, so the loop
         // runs at most once.
         return remainingRuns-- > 0;
      }

      private void trimOldFiles(File dir) {
         InitAppUtils.deleteRecursively(dir, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
               return pathname.lastModified() < cutoffTime;
            }
         });
      }

      @Override
      public void run() {
         // Priority 10 is Android's background thread priority.
         android.os.Process.setThreadPriority(10);
         cleaning = true;
         SystemClock.elapsedRealtime();
         remainingRuns = 1;

         while(hasRunsLeft() && !cleanCancelled) {
            try {
               // An exception or a cancellation skips updateNextCleanTime, so the clean stays due.
               if(doCleanPass() && !cleanCancelled) {
                  updateNextCleanTime();
                  break;
               }
            } catch(Throwable e) {
               // swallow any exception
            }
         }

         SystemClock.elapsedRealtime();
         // Cleared on every exit path, which lets scheduleClean start another pass.
         cleaning = false;
      }

      private boolean doCleanPass() {
         computeCutoff();
         // The && short-circuits. Each step returns true, so all three run in order unless one
         // throws.
         boolean cleanResult = cleanCacheDir()
               && cleanTempDirs()
               && cleanDelDirs();
         return cleanResult;
      }

      private boolean cleanTempDirs() {
         trimOldFiles(new File(AppPaths.versionDetailDir));
         trimOldFiles(new File(AppPaths.fullNewsDir));
         trimOldFiles(new File(AppPaths.rawHtmlDir));
         return true;
      }

      private boolean cleanCacheDir() {
         File cacheDir = ImageCachePaths.getImageCacheDir();
         // When storage is low, the whole cache directory is renamed and deleted. Otherwise only
         // files older than the cutoff are targeted.
         if(CacheCleaner.isLowStorage()) {
            deleteMarkedFile(cacheDir);
         } else {
            trimOldFiles(cacheDir);
         }
         return true;
      }

      private boolean cleanDelDirs() {
         File root = new File(AppPaths.rootDir);
         InitAppUtils.deleteRecursively(root, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
               // The match is on the absolute path, so a path is accepted wherever "_del" appears
               // in it, including in a parent directory name.
               return pathname.getAbsolutePath().contains("_del");
            }
         });
         return true;
      }
   }
}
