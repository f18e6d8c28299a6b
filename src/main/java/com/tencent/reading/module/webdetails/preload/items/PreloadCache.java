/*
 * Generic holder pairing a lookup key of type X with the preloaded entry of type T. Subclasses
 * decide file locations, disk writes and request JSON, while this base keeps the entry and the
 * default priority.
 */
package com.tencent.reading.module.webdetails.preload.items;

import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.utils.Consumer2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预加载缓存
 *
 * @param <T> 实例类型
 */
public abstract class PreloadCache<T extends PreloadItem, X> implements Consumer2<T> {

    /**
     * Package-visible so subclasses read it directly; their hasValidKey checks it for null or
     * emptiness.
     */
    X key;

    public T entry;

    public PreloadCache(X key) {
        this.key = key;
    }

    public T getEntry() {
        return entry;
    }

    /**
     * Null or invalid results are ignored, so a failed load never replaces an entry already held.
     */
    @Override
    public void accept(T entry) {
        if (entry != null && entry.valid()) {
            this.entry = entry;
        }
    }

    /**
     * 优先级
     *
     * @return 返回优先级，默认 0
     */
    public int getPriority() {
        return 0;
    }

    /**
     * 获取数据类的类型
     */
    public abstract Class<? extends T> getDataClass();

    /**
     * 获取预读实例缓存的文件信息
     */
    public abstract File getFile(String key);

    /**
     * 获取预读实例缓存的过期文件
     */
    public abstract File getExtraFile(String cacheKey);

    /**
     * 预读实例的 key
     */
    public abstract String getKey();

    /**
     * 将预读实例写入磁盘
     */
    public abstract void saveToDisk();

    /**
     * 将预读缓存的 key 写入 json
     */
    public abstract void writeJson(JSONObject jsonObject) throws JSONException;

    /**
     * 缓存的 key 是否有效
     */
    public abstract boolean hasValidKey();
}
