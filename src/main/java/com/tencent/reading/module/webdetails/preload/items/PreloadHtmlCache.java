/*
 * Cache for preloaded HTML of ad articles, storing each PreloadHtml entry under the preload-HTML
 * directory with its expiry in a sibling _extra file. Keying, validity and request JSON come
 * unchanged from ItemPreloadCache, and writeJson only forwards to it.
 */
package com.tencent.reading.module.webdetails.preload.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.preload.PreloadHtml;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预读 html 之 ad 文章的内容
 */
public class PreloadHtmlCache extends ItemPreloadCache<PreloadHtml> {
    public PreloadHtmlCache(Item item) {
        super(item);
    }

    @Override
    public Class<? extends PreloadHtml> getDataClass() {
        return PreloadHtml.class;
    }

    @Override
    public File getFile(String key) {
        return new File(StoragePaths.PRELOAD_HTML_DIR + key);
    }

    @Override
    public File getExtraFile(String cacheKey) {
        return new File(StoragePaths.PRELOAD_HTML_DIR + cacheKey + "_extra");
    }

    @Override
    public void saveToDisk() {
        // Needs an entry from accept. File names use the entry's own cache key, matching what
        // getFile and getExtraFile return for that key.
        FileUtil.writeObjectFile(new File(StoragePaths.PRELOAD_HTML_DIR + entry.getCacheKey()), entry);
        FileUtil.writeString(StoragePaths.PRELOAD_HTML_DIR + entry.getCacheKey() + "_extra",
                String.valueOf(entry.expiredAt(0L)), false);
    }

    @Override
    public void writeJson(JSONObject jsonObject) throws JSONException {
        super.writeJson(jsonObject);
    }
}
