/*
 * Deletes old cache files on a background thread whenever a due time stored in shared preferences
 * under one key has passed. schedule() compares that due time with now and either starts a single
 * worker or stops it. The worker picks a retention window of 2 to 7 days, removes image cache and
 * other directory entries older than it, sweeps paths marked _del, and then stores the next due
 * time. The fields cleanInterval, cutTime, running and stopped are shared between the calling
 * thread and the worker.
 */
package com.tencent.reading.job.clean;

import android.os.Process;
import android.os.SystemClock;

import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.cleanup.CleanUtil;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;
import com.tencent.reading.utils.DeviceUtils2;

import java.io.File;
import java.io.FileFilter;

public class CacheCleaner {

    /**
     * Lazily created singleton using double-checked locking; volatile makes the instance visible
     * only once it is fully constructed.
     */
    private volatile static CacheCleaner instance;

    public static CacheCleaner getInstance() {
        if (instance == null) {
            synchronized (CacheCleaner.class) {
                if (instance == null) instance = new CacheCleaner();
            }
        }
        return instance;
    }

    private CacheCleaner() {
    }


    private Thread cleanThread;

    private boolean running;

    private boolean stopped;

    /**
     * Holds a duration in milliseconds after computeCutoff, but updateNextCleanTime overwrites it
     * with an absolute due timestamp, so it is recomputed before every use.
     */
    private long cleanInterval;

    /**
     * 间隔限制在2天到7天之间
     */
    private void updateNextCleanTime() {
        // The bounds are 172800000 and 604800000 ms; computeCutoff already yields whole days in
        // that range, so for example 4 days becomes now + 345600000, stored as a decimal string.
        if (cleanInterval < 172800000L) {
            cleanInterval = 172800000L;
        } else if (cleanInterval > 604800000L) {
            cleanInterval = 604800000L;
        }
        cleanInterval = System.currentTimeMillis() + cleanInterval;
        AppSharedPrefs.setString("sp_clean_key", String.valueOf(cleanInterval));
    }

    private void startClean() {
        // Interrupts and drops any earlier worker before setting up a new one.
        stopClean();
        synchronized (this) {
            stopped = false;
            // running is set here as well as in run(), so a schedule() call made before the new
            // thread starts does not launch a second worker.
            running = true;
            cleanThread = new CleanThread();
            cleanThread.setName("CleanService");
            cleanThread.start();
        }
    }

    private void stopClean() {
        synchronized (this) {
            stopped = true;
            if (cleanThread != null) {
                cleanThread.interrupt();
                cleanThread = null;
            }
        }
    }

    private boolean isRunning() {
        return running;
    }

    private boolean shouldClean() {
        try {
            String nextCleanTime = AppSharedPrefs.getString("sp_clean_key");
            // A missing or empty value counts as 0, so the first run is always due; a value that
            // fails to parse removes the key and returns false, and the next call then treats it
            // as missing.
            Long target = Long.valueOf((nextCleanTime == null || "".equals(nextCleanTime)) ? 0 : Long.valueOf(nextCleanTime));
            if (target < System.currentTimeMillis()) {
                return true;
            }
        } catch (Exception e) {
            AppSharedPrefs.removeKey("sp_clean_key");
        }
        return false;
    }

    /**
     * Synchronized so two callers cannot both see isRunning() as false and start two workers; when
     * cleaning is not due, any running worker is stopped.
     */
    public synchronized void schedule() {
        if (shouldClean()) {
            if (!isRunning()) {
                startClean();
            }
        } else {
            stopClean();
        }
    }

    public void cancel() {
        stopClean();
    }


    /**
     * Matches files last modified before cutTime, which computeCutoff sets before any deletion
     * uses this filter.
     */
    private FileFilter cacheFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.lastModified() < cutTime;
        }
    };
    private long cutTime;

    /**
     * Matches any absolute path containing _del, the same suffix that renameAndDelete appends.
     */
    private FileFilter deletedFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.getAbsolutePath().contains("_del");
        }
    };


    private class CleanThread extends Thread {

        private int stage;

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            running = true;
            SystemClock.elapsedRealtime();
            stage = 1;
            // hasRemainingRounds reads stage before decrementing it, so with stage 1 the body runs
            // at most once; a throwable from that pass is swallowed, the loop ends, and the due
            // time stays unchanged, so the next schedule() retries.
            while (hasRemainingRounds() && !stopped) {
                try {
                    if (cleanOnce()) {
                        // When cancelled during a pass, the old due time is kept so that a later
                        // schedule() starts over.
                        if (!stopped) {
                            updateNextCleanTime();
                        }
                        break;
                    }
                } catch (Throwable e) {
                }
            }
            SystemClock.elapsedRealtime();
            // Clearing running lets the next schedule() start a new worker.
            running = false;
        }

        private boolean hasRemainingRounds() {
            return stage-- > 0;
        }


        private boolean cleanOnce() {
            computeCutoff();
            // The && chain runs the steps in order and stops at the first false; each step here
            // returns true, so any pass that throws nothing counts as a success.
            return cleanCacheDir() && cleanDirs() && cleanDelFiles();
        }

        /**
         * 保留天数按大小计算，限制在2天到7天之间
         */
        private void computeCutoff() {
            // Divides the data partition size by 536870912 and clamps the result to 2 to 7, used
            // as days; for example, a size of 2147483648 gives 4, so cleanInterval is 345600000 ms
            // and cutTime falls four days before now.
            long mb = DeviceUtils2.getDataPartitionSize() / (1024 * 1024 * 512);
            if (mb > 7) {
                mb = 7;
            } else if (mb < 2) {
                mb = 2;
            }
            cleanInterval = mb * 1000 * 3600 * 24;
            cutTime = System.currentTimeMillis() - cleanInterval;
        }

        /**
         * 其它
         */
        private boolean cleanDirs() {
            File f = new File(StoragePaths.DIR_1);
            deleteOlderThanCutoff(f);

            f = new File(StoragePaths.DIR_2);
            deleteOlderThanCutoff(f);

            f = new File(StoragePaths.DIR_3);
            deleteOlderThanCutoff(f);
            return true;
        }


        private boolean cleanCacheDir() {
            File f = ImageCachePaths.getImageCacheDir();
            // When storage is critical, the whole image cache is removed instead of only the
            // entries older than cutTime.
            if (CleanUtil.isStorageCritical()) {
                renameAndDelete(f);
            } else {
                deleteOlderThanCutoff(f);
            }
            return true;
        }


        /**
         * 删除带有_del标记的文件
         */
        private boolean cleanDelFiles() {
            InitAppUtils.deleteRecursively(new File(StoragePaths.ROOT_DIR), deletedFilter);
            return true;
        }

        @SuppressWarnings("ResultOfMethodCallIgnored")
        private void renameAndDelete(File file) {
            // Renaming first gives the directory a unique name (path, current millis, _del), so
            // anything left over from a partial delete is matched by deletedFilter in a later
            // cleanDelFiles.
            File delFile = new File(file.getPath() + System.currentTimeMillis() + "_del");
            file.renameTo(delFile);
            FileUtil.deleteRecursively(delFile, true);
        }

        private void deleteOlderThanCutoff(File file) {
            InitAppUtils.deleteRecursively(file, cacheFilter);
        }

    }
}
