/*
 * Saves an object to a file in the background; subclasses pick the file and cache type from an
 * item, and save() schedules the write on a pool thread.
 */
package com.tencent.reading.kkvideo.cache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;

import java.io.File;

public abstract class BaseCache {
    public Object data;
    public File file;
    public String cacheType;

    public BaseCache(Item item) {
        // Calls the subclass override before the subclass constructor body runs.
        resolveFiles(item);
    }

    public abstract void resolveFiles(Item item);

    private synchronized void saveInBackground() {
        ThreadPoolHelper.execute(new NamedTask("kkvideo_detail_cache") {
            @Override
            public void run() {
                // The fields are read when the task runs, so changes made to data before then are
                // what gets written.
                if (BaseCache.this.file != null) {
                    FileUtil2.saveObjectToPath(BaseCache.this.file.getPath(), BaseCache.this.data);
                }
            }
        }, 1);
    }

    public void save() {
        saveInBackground();
    }
}
