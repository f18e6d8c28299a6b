package com.tencent.reading.pts.style;

import com.tencent.pts.core.PTSItemData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The PTS card data attached to a feed item (Item.ptsBean, not serialized): id is the style id
 * that the item's PTS card is drawn with, data the style's template, result what the PTS engine
 * built from them, and channelType the channel the item was listed in.
 */
public class PtsItemData {
    public String id;
    public String data;
    public PTSItemData result;
    public String channelType;
    private JSONObject itemJson;
    private JSONObject styleJson;

    /**
     * The values the template binds: the item's fields, then its style fields, a style key
     * replacing an item key of the same name.
     */
    public JSONObject getConfig() {
        JSONObject config = new JSONObject();
        copyInto(itemJson, config);
        copyInto(styleJson, config);
        return config;
    }

    private static void copyInto(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // keys come from a JSONObject, so they are never null
            }
        }
    }

    public static class Builder {
        private final PtsItemData itemData = new PtsItemData();

        public Builder setStyleId(String styleId) {
            itemData.id = styleId;
            return this;
        }

        public Builder setData(String data) {
            itemData.data = data;
            return this;
        }

        public Builder setItemJson(JSONObject itemJson) {
            itemData.itemJson = itemJson;
            return this;
        }

        public Builder setStyleJson(JSONObject styleJson) {
            itemData.styleJson = styleJson;
            return this;
        }

        public PtsItemData build() {
            return itemData;
        }
    }
}
