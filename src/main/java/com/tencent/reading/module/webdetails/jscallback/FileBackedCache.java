/*
 * Keeps one serializable value per article in a file under AppPaths.versionDetailDir, named by the
 * item id plus a suffix. get reads the file lazily on first use. setValue and merge mark the cache
 * loaded, so a later get keeps the in-memory value instead of reloading it from disk. save writes
 * whatever value holds when the pool task runs, not what it held when save was called.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

public class FileBackedCache<T> {
    private Class<?> valueClass;
    private boolean loaded;
    public T value;
    public File cacheFile;

    /**
     * Both checks throw before any field is set. The item itself is not checked here and is only
     * dereferenced in buildPath.
     */
    public FileBackedCache(Item item, String pathSuffix, Class<?> valueClass) {
        if (TextUtils.isEmpty(pathSuffix)) {
            throw new RuntimeException("pathSuffix == null!");
        }
        if (valueClass == null) {
            throw new RuntimeException("clazz == null!");
        }
        this.cacheFile = new File(buildPath(item, pathSuffix));
        this.valueClass = valueClass;
    }

    private String buildPath(Item item, String pathSuffix) {
        return AppPaths.versionDetailDir + item.getId() + pathSuffix;
    }

    private T readFromDisk() {
        try {
            // A read that throws sets value to null. An object of another class is ignored, and
            // value keeps what it held before.
            T stringBuilder = (T) FileUtil2.readObject(this.cacheFile);
            if ((stringBuilder != null) && (this.valueClass != null) && (this.valueClass.isInstance(stringBuilder))) {
                this.value = stringBuilder;
            }
        } catch (Exception e) {
            this.value = null;
        }
        return this.value;
    }

    private void writeToDisk() {
        ThreadPoolHelper.execute(new NamedTask("RelateItemCache_write") {
            @Override
            public void run() {
                // Reads the value field at run time, so a setValue or merge made after save but
                // before the task runs is what gets written.
                FileUtil2.saveObject(cacheFile, value);
            }
        }, 1);
    }

    public T get() {
        if (!this.loaded) {
            this.value = readFromDisk();
            this.loaded = true;
        }
        return this.value;
    }

    public void save() {
        writeToDisk();
    }

    public void setFinish(int finish) {
        if (this.value == null) {
            return;
        }
        ((RssRelateNewsList) this.value).setHasFinish(finish);
    }

    public void setValue(T newValue) {
        this.loaded = true;
        this.value = newValue;
    }

    public boolean hasValue() {
        return get() != null;
    }

    /**
     * Appends newValue's related list to the current one and copies its finish flag. When no value
     * is held yet, or newValue is not an RssRelateNewsList, nothing is merged, but loaded is still
     * set.
     */
    public void merge(T newValue) {
        this.loaded = true;
        if ((this.value != null) && ((newValue instanceof RssRelateNewsList))) {
            ((RssRelateNewsList) this.value).addRelateNewsList(((RssRelateNewsList) newValue).getRelateNewslist());
            setFinish(((RssRelateNewsList) newValue).finish);
        }
    }
}
