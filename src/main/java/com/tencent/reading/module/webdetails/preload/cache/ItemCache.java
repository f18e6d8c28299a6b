/*
 * Base for preload caches keyed by a feed Item. create picks the concrete cache from the item's
 * type and H5 flag, and isValid requires an id and a preloadable type. fillJson copies the item's
 * identifiers and display fields into a request JSON. Equality compares items, so both subclasses
 * match each other for the same item.
 */
package com.tencent.reading.module.webdetails.preload.cache;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.utils.ItemTypeFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ItemCache<T extends PreloadItem> extends BaseCache<T, Item> {
    public ItemCache(Item key) {
        super(key);
    }

    public static BaseCache create(Item key) {
        // Ad items with enableH5Preload equal to 1 get raw HTML caching. Every other item,
        // non-preloadable ones included, gets a SimpleNewsCache, for which isValid returns false
        // when canPreload rejects the item.
        return (ItemTypeFilter.isAdType(key) && key.enableH5Preload == 1) ? new PreloadHtmlCache(key) : new SimpleNewsCache(key);
    }

    public static List<BaseCache> createAll(List<Item> keys) {
        List<BaseCache> result = new ArrayList<>();
        for (Item key : keys) {
            result.add(create(key));
        }
        return result;
    }

    private static boolean canPreload(Item key) {
        return ItemTypeFilter.isListType(key) || ItemTypeFilter.isSpecialType(key) || (ItemTypeFilter.isAdType(key) && key.enableH5Preload == 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Checks against ItemCache, not the concrete class, so a PreloadHtmlCache and a
        // SimpleNewsCache holding equal items are equal.
        if (!(o instanceof ItemCache)) {
            return false;
        }
        ItemCache<?> that = (ItemCache) o;
        return Objects.equals(this.key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }

    @Override
    public String toString() {
        if (this.key == null) {
            return "null";
        }
        // Uses Item's own string form, followed by the H5 flag.
        return ((Item) this.key) + " " + ((Item) this.key).enableH5Preload;
    }

    @Override
    public String getKey() {
        return ((Item) this.key).id;
    }

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        json.put("id", ((Item) this.key).getId());
        json.put("expid", ((Item) this.key).getExpid());
        json.put("alg_version", ((Item) this.key).getAlg_version());
        json.put("seq_no", ((Item) this.key).getSeq_no());
        // Only articletype "1" maps to img_show_type "1"; any other value, null included, sends
        // "0".
        if ("1".equals(((Item) this.key).getArticletype())) {
            json.put("img_show_type", "1");
        } else {
            json.put("img_show_type", "0");
        }
        // Only an empty-string special id is replaced by the item id.
        json.put("cf_id", "".equals(((Item) this.key).getSpecialID()) ? ((Item) this.key).getId() : ((Item) this.key).getSpecialID());
        json.put("cf_chlid", ((Item) this.key).getChlid());
        json.put("picShowType", ((Item) this.key).getPicShowType());
        json.put("reasonInfo", ((Item) this.key).getReasonInfo());
        json.put("articletype", ((Item) this.key).getArticletype());
        json.put("enableH5Preload", ((Item) this.key).enableH5Preload);
        json.put("enableH5TopNativeTitle", ((Item) this.key).enableH5TopNativeTitle);
    }

    @Override
    public boolean isValid() {
        return this.key != null && !TextUtils.isEmpty(((Item) this.key).id) && canPreload((Item) this.key);
    }
}
