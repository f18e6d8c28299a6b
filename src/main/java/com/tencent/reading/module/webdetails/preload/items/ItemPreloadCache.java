/*
 * Base for preload caches keyed by a feed Item, whose id serves as the cache key. create picks the
 * subclass per item: ad items that allow H5 preload get an HTML cache, and every other item gets a
 * news-head cache. hasValidKey limits preloading to items with an id that are list or special
 * types, or ads with H5 preload enabled. writeJson turns the item into the request fields.
 */
package com.tencent.reading.module.webdetails.preload.items;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.utils.ItemTypeFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ItemPreloadCache<T extends PreloadItem> extends PreloadCache<T, Item> {

    public ItemPreloadCache(Item item) {
        super(item);
    }

    public static PreloadCache create(Item item) {
        if (ItemTypeFilter.isAdType(item) && item.enableH5Preload == 1) {
            return new PreloadHtmlCache(item);
        } else {
            return new SimpleNewsCache(item);
        }
    }

    public static List<PreloadCache> createAll(List<Item> items) {
        List<PreloadCache> l = new ArrayList<>();
        for (Item i : items) {
            l.add(create(i));
        }
        return l;
    }

    @Override
    public boolean hasValidKey() {
        return key != null
                && !TextUtils.isEmpty(key.id)
                && isPreloadable(key);
    }

    @Override
    public String getKey() {
        return key.id;
    }

    @Override
    public void writeJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("id", key.getId());
        jsonObject.put("expid", key.getExpid());
        jsonObject.put("alg_version",key.getAlg_version());
        jsonObject.put("seq_no", key.getSeq_no());
        // Only the exact string "1" yields img_show_type "1"; null or any other article type
        // yields "0".
        if("1".equals(key.getArticletype())){
            jsonObject.put("img_show_type", "1");
        }else {
            jsonObject.put("img_show_type", "0");
        }
        // An exactly empty special id falls back to the item id for cf_id; any other value is sent
        // as is.
        if("".equals(key.getSpecialID())){
            jsonObject.put("cf_id", key.getId());
        }else {
            jsonObject.put("cf_id", key.getSpecialID());
        }
        jsonObject.put("cf_chlid", key.getChlid());
        jsonObject.put("picShowType",key.getPicShowType());
        jsonObject.put("reasonInfo",key.getReasonInfo());
        jsonObject.put("articletype",key.getArticletype());
        jsonObject.put("enableH5Preload",key.enableH5Preload);
        jsonObject.put("enableH5TopNativeTitle",key.enableH5TopNativeTitle);
    }

    /**
     * && binds tighter than ||, so the H5 flag gates only the ad case: a list or special item
     * passes whatever its flag is.
     */
    private static boolean isPreloadable(Item item) {
        return ItemTypeFilter.isListType(item) ||
                ItemTypeFilter.isSpecialType(item) || ItemTypeFilter.isAdType(item) && item.enableH5Preload == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Matches on the base class, so an HTML cache and a news-head cache wrapping equal items
        // count as equal.
        if (!(o instanceof ItemPreloadCache)) return false;
        ItemPreloadCache<?> that = (ItemPreloadCache<?>) o;
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

    @Override
    public String toString() {
        if (key == null) {
            return "null";
        }
        return String.valueOf(key) + " " + key.enableH5Preload;
    }
}
