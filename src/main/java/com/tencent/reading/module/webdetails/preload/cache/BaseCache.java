/*
 * Base for preload caches keyed by a value of type X. Loaded items arrive through onResult and
 * only a valid one is kept in content, which the subclass save methods then write to disk.
 */
package com.tencent.reading.module.webdetails.preload.cache;

import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.utils.ResultCallback2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCache<T extends PreloadItem, X> implements ResultCallback2<T> {

    public T content;

    X key;

    public abstract void fillJson(JSONObject json) throws JSONException;

    public abstract File getCacheFile(String key);

    public abstract File getExtraFile(String key);

    public abstract Class<? extends T> getDataClass();

    public int getPreloadLimit() {
        return 0;
    }

    public abstract String getKey();

    public abstract boolean isValid();

    public abstract void save();

    public BaseCache(X key) {
        this.key = key;
    }

    @Override
    public void onResult(T result) {
        // Null or invalid results are dropped, so content keeps its previous value and may still
        // be null.
        if (result != null && result.valid()) {
            this.content = result;
        }
    }
}
