/*
 * Lazily loads one object from a file named by an item id plus a suffix under the object cache
 * directory, keeps it in memory, and writes it back on a background task when save is called. get
 * reads the file only once; set and merge mark the cache loaded, so a later get never overwrites
 * the new value with file contents. merge and setFinish treat the value as a related-news list.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;

public class ObjectFileCache<T> {

    private File file;

    private T value;

    private Class<?> clazz;

    private boolean loaded;

    public ObjectFileCache(Item item, String pathSuffix, Class<?> clazz) {
        if (TextUtils.isEmpty(pathSuffix)) {
            throw new RuntimeException("pathSuffix == null!");
        }
        if (clazz == null) {
            throw new RuntimeException("clazz == null!");
        }
        this.file = new File(buildPath(item, pathSuffix));
        this.clazz = clazz;
    }

    private String buildPath(Item item, String pathSuffix) {
        return StoragePaths.OBJECT_CACHE_DIR + item.getId() + pathSuffix;
    }

    /**
     * A read object of another class leaves value unchanged, and any exception clears it to null.
     */
    private T readFromFile() {
        try {
            Object objectQuietly = FileUtil.readObject(this.file);
            if (objectQuietly != null && this.clazz != null && this.clazz.isInstance(objectQuietly)) {
                this.value = (T) objectQuietly;
            }
        } catch (Exception e) {
            this.value = null;
        }
        return this.value;
    }

    /**
     * The task writes value as it stands when the task runs, not as it stood when save was called.
     */
    private void writeToFileAsync() {
        TaskExecutor.execute(new NamedTask("RelateItemCache_write") {
            @Override
            public void run() {
                FileUtil.writeObject(ObjectFileCache.this.file, ObjectFileCache.this.value);
            }
        }, 1);
    }

    public T get() {
        if (!this.loaded) {
            this.value = readFromFile();
            this.loaded = true;
        }
        return this.value;
    }

    public void set(T t) {
        this.loaded = true;
        this.value = t;
    }

    /**
     * Does nothing when no value is held or t is not a related-news list; otherwise appends t's
     * items and copies its finish flag.
     */
    public void merge(T t) {
        this.loaded = true;
        if (this.value == null || !(t instanceof RssRelateNewsList)) {
            return;
        }
        RssRelateNewsList rssRelateNewsList = (RssRelateNewsList) this.value;
        RssRelateNewsList rssRelateNewsList2 = (RssRelateNewsList) t;
        rssRelateNewsList.addRelateNewsList(rssRelateNewsList2.getRelateNewslist());
        setFinish(rssRelateNewsList2.finish);
    }

    /**
     * Casts value to RssRelateNewsList, so T must be that type whenever a value is held.
     */
    public void setFinish(int i) {
        if (this.value == null) {
            return;
        }
        ((RssRelateNewsList) this.value).setHasFinish(i);
    }

    public void save() {
        writeToFileAsync();
    }

    /**
     * May trigger the one-time file read through get.
     */
    public boolean hasCachedValue() {
        return get() != null;
    }
}
