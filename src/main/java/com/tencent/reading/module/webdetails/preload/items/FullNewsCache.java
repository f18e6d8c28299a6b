/*
 * Preload cache for a full news detail keyed by a plain article id string. createAll wraps each id
 * in its own cache. Once accept has stored a valid FullNewsDetail, saveToDisk writes it and its
 * expiry under the full-news directory, at the same paths getFile and getExtraFile build.
 * Equality, hashing and string form depend on the id alone, so two caches for one id are
 * interchangeable in sets and maps.
 */
package com.tencent.reading.module.webdetails.preload.items;

import android.text.TextUtils;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FullNewsCache extends PreloadCache<FullNewsDetail, String> {

    public FullNewsCache(String key) {
        super(key);
    }

    /**
     * Keeps input order and adds one cache per id, duplicates and empty ids included; hasValidKey
     * is what reports an empty id.
     */
    public static List<PreloadCache> createAll(List<String> itemIds) {
        List<PreloadCache> l = new ArrayList<>();
        for (String id : itemIds) {
            l.add(new FullNewsCache(id));
        }
        return l;
    }

    @Override
    public boolean hasValidKey() {
        return !TextUtils.isEmpty(key);
    }


    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void writeJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("id", key);
    }

    @Override
    public Class<? extends FullNewsDetail> getDataClass() {
        return FullNewsDetail.class;
    }

    @Override
    public File getFile(String key) {
        return new File(StoragePaths.FULL_NEWS_DIR + key);
    }

    @Override
    public File getExtraFile(String cacheKey) {
        return new File(StoragePaths.FULL_NEWS_DIR + cacheKey + "_extra");
    }

    /**
     * Needs an entry set by accept first. The object goes to the file named by the entry's cache
     * key, and its expiry, as expiredAt(0L) in decimal text, goes to the matching _extra file, so
     * both line up with getFile and getExtraFile.
     */
    @Override
    public void saveToDisk() {
        FileUtil.writeObjectFile(new File(StoragePaths.FULL_NEWS_DIR + entry.getCacheKey()), entry);
        FileUtil.writeString(StoragePaths.FULL_NEWS_DIR + entry.getCacheKey() + "_extra", String.valueOf(entry.expiredAt(0L)), false);
    }

    @Override
    public int getPriority() {
        KBConfigData.Data kbConfigData = LuaController.getInstance().getKBConfigData();
        int disableFullNewsPreload = 0;
        if (kbConfigData != null) {
            disableFullNewsPreload = kbConfigData.disableFullNewsPreload;
        }
        // Config flag 1 raises the priority to 2; any other value, or no config at all, keeps the
        // base default of 0.
        if (disableFullNewsPreload == 1) {
            return 2;
        } else {
            return super.getPriority();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FullNewsCache)) return false;
        FullNewsCache that = (FullNewsCache) o;
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

    @Override
    public String toString() {
        return key;
    }
}
