/*
 * Preload cache for full news details keyed by a plain id string. fromIds wraps each id, isValid
 * rejects empty ids and fillJson sends only the id. Once onResult has stored a valid detail, save
 * writes it to the full-news directory beside an _extra file holding its expiry time. Equality and
 * hashing use the id alone.
 */
package com.tencent.reading.module.webdetails.preload.cache;

import android.text.TextUtils;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FullNewsCache extends BaseCache<FullNewsDetail, String> {
    public FullNewsCache(String id) {
        super(id);
    }

    /**
     * Keeps list order and duplicates, so an id list with repeats yields caches that compare
     * equal.
     */
    public static List<BaseCache> fromIds(List<String> ids) {
        List<BaseCache> result = new ArrayList<>();
        for (String id : ids) {
            result.add(new FullNewsCache(id));
        }
        return result;
    }

    @Override
    public File getCacheFile(String key) {
        return new File(AppPaths.fullNewsDir + key);
    }

    @Override
    public Class<? extends FullNewsDetail> getDataClass() {
        return FullNewsDetail.class;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public void save() {
        // Requires content to have been set by onResult. Files are named by the detail's own cache
        // key rather than by this id.
        FileUtil2.writeObjectToFile(new File(AppPaths.fullNewsDir + this.content.getCacheKey()), this.content);
        // The companion file stores the expiry from expiredAt(0L) as decimal text, at the same
        // path getExtraFile builds for that key.
        FileUtil2.writeString(AppPaths.fullNewsDir + this.content.getCacheKey() + "_extra", String.valueOf(this.content.expiredAt(0L)), false);
    }

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        json.put("id", this.key);
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(this.key);
    }

    @Override
    public File getExtraFile(String cache) {
        return new File(AppPaths.fullNewsDir + cache + "_extra");
    }

    @Override
    public int getPreloadLimit() {
        KBConfigData.Data data = LuaController.getInstance().getKBConfigData();
        // A missing config counts as 0, so the limit is 2 only when the flag is exactly 1;
        // otherwise it is the base value 0.
        if ((data != null ? data.disableFullNewsPreload : 0) == 1) {
            return 2;
        }
        return super.getPreloadLimit();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FullNewsCache)) {
            return false;
        }
        FullNewsCache that = (FullNewsCache) o;
        return Objects.equals(this.key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }

    @Override
    public String toString() {
        return this.key;
    }
}
