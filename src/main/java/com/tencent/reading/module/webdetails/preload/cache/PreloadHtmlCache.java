/*
 * Preload cache for the raw HTML of ad items that enable H5 preloading. Each loaded page is stored
 * under the raw HTML directory by its cache key, with an _extra file holding its expiry time.
 */
package com.tencent.reading.module.webdetails.preload.cache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.preload.PreloadHtml;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PreloadHtmlCache extends ItemCache<PreloadHtml> {
    public PreloadHtmlCache(Item key) {
        super(key);
    }

    @Override
    public File getCacheFile(String key) {
        return new File(AppPaths.rawHtmlDir + key);
    }

    @Override
    public Class<? extends PreloadHtml> getDataClass() {
        return PreloadHtml.class;
    }

    @Override
    public void save() {
        // Requires content set by onResult. Both paths match what getCacheFile and getExtraFile
        // return for the same cache key.
        FileUtil2.writeObjectToFile(new File(AppPaths.rawHtmlDir + this.content.getCacheKey()), this.content);
        FileUtil2.writeString(AppPaths.rawHtmlDir + this.content.getCacheKey() + "_extra", String.valueOf(this.content.expiredAt(0L)), false);
    }

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        // Adds nothing beyond the item fields ItemCache writes.
        super.fillJson(json);
    }

    @Override
    public File getExtraFile(String cache) {
        return new File(AppPaths.rawHtmlDir + cache + "_extra");
    }
}
