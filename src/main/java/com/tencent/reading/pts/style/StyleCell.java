/*
 * Holds one style cell's JSON and a separate cellConfig whose keys override those in the JSON's
 * "$cellConfig" object when serialized; the Builder fills id, json, cellConfig and name.
 */
package com.tencent.reading.pts.style;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleCell {
    public String id;
    public JSONObject json;
    public JSONObject cellConfig;
    public String name;
    public String type;
    public Object tag;

    public String toJson() {
        // A null json becomes an empty object, so toJson returns "{}" and later calls reuse that
        // object.
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject origin = json.optJSONObject("$cellConfig");
        // Merging happens only when the JSON already has a "$cellConfig" object, and it changes
        // json in place, e.g. {"$cellConfig":{"a":1}} with cellConfig {"a":2,"b":3} yields
        // {"$cellConfig":{"a":2,"b":3}}.
        if (origin != null && cellConfig != null) {
            Iterator<String> it = cellConfig.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    origin.put(key, cellConfig.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                json.put("$cellConfig", origin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    public boolean isSameCellConfig(JSONObject json) {
        // True only when both are non-null and serialize to the same text.
        return cellConfig != null
                && json != null
                && TextUtils.equals(cellConfig.toString(), json.toString());
    }

    public static class Builder {
        private String id;
        private JSONObject json;
        private JSONObject cellConfig;
        private String name;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        /**
         * type and tag are not set by the builder and stay null.
         */
        public StyleCell build() {
            StyleCell item = new StyleCell();
            item.id = id;
            item.json = json;
            item.cellConfig = cellConfig;
            item.name = name;
            return item;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCellConfig(JSONObject cellConfig) {
            this.cellConfig = cellConfig;
            return this;
        }
    }
}
