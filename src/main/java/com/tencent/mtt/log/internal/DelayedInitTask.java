/*
 * Deletes expired log and upload files. run hands the work to DefaultTaskExecutor, which walks
 * both directories and deletes each plain file older than the cutoff, then logs how many deletions
 * succeeded.
 */
package com.tencent.mtt.log.internal;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.task.DefaultTaskExecutor;
import com.tencent.mtt.log.util.StorageConfig;

import java.io.File;

/**
 * Runs a few seconds after postInit: removes, in the background, the log files and upload
 * packages older than StorageConfig.KEEP_DAYS.
 */
class DelayedInitTask implements Runnable {

    @Override
    public void run() {
        // The walk and the deletions run on the executor rather than on the thread that invoked
        // run.
        DefaultTaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // The 24L makes the product a long, so the milliseconds do not overflow int.
                // KEEP_DAYS 7 gives 604,800,000 ms before now.
                long oldest = System.currentTimeMillis() - StorageConfig.KEEP_DAYS * 24L * 3600 * 1000;
                int removed = removeOlder(StorageConfig.getLogDir(), oldest) + removeOlder(StorageConfig.getUploadDir(), oldest);
                LogFacade.info("LOGSDK_DelayedInitTask", "removed expired files: " + removed);
            }
        });
    }

    static int removeOlder(File dir, long oldest) {
        // listFiles returns null when the path is not a directory or cannot be read; that case
        // counts as zero removed.
        File[] files = dir.listFiles();
        int removed = 0;
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            // Only plain files in the directory itself are checked, and subdirectories are left
            // alone. A file is counted only when delete reports success.
            if (f.isFile() && f.lastModified() < oldest && f.delete()) {
                removed++;
            }
        }
        return removed;
    }
}
