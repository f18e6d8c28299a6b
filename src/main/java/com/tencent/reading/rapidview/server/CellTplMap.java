/*
 * Parses one server JSON object into template mappings for a set of channels, choosing the parser
 * by the matchType string: "1" maps item types, "2" maps article types with a picture-show type,
 * and "3" holds a single tplId and taskId pair. parse fills the public fields, and isAvailable
 * decides afterwards whether the result can be used; a map with an unknown or absent matchType
 * keeps a null template list and is never available.
 */
package com.tencent.reading.rapidview.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellTplMap implements Serializable {
    private static final String CELL_TPL = "cellTpl";
    private static final String CHANNEL = "channel";
    private static final String MATCH_TYPE = "matchType";
    private static final long serialVersionUID = 6163120383038916215L;
    public String matchType;
    public List<CellTplInfo> mCellTplMapList;
    public List<String> mChannelList;
    public static final String MATCH_ITEM_TYPE = "1";
    public static final String MATCH_ARTICLE_PIC_TYPE = "2";
    public static final String MATCH_LUA_TYPE = "3";

    /**
     * Any exception while choosing the parser or reading channels is swallowed, so the returned
     * map keeps whatever fields were set before it; with an unrecognised matchType,
     * mCellTplMapList stays null.
     */
    public static CellTplMap parse(JSONObject json) {
        CellTplMap map = new CellTplMap();
        String matchType = null;
        try {
            if (json.has(MATCH_TYPE)) {
                matchType = json.optString(MATCH_TYPE);
            }
            map.matchType = matchType;
            if (MATCH_ITEM_TYPE.equals(map.matchType)) {
                map.mCellTplMapList = parseItemTypeMatch(json);
            } else if (MATCH_ARTICLE_PIC_TYPE.equals(map.matchType)) {
                map.mCellTplMapList = parseArticleAndPicTypeMatch(json);
            } else if (MATCH_LUA_TYPE.equals(map.matchType)) {
                map.mCellTplMapList = parseLuaMatch(json);
            }
            if (json.has(CHANNEL)) {
                // The channel value is read back as a string and parsed by fastjson as a JSON
                // array of strings, so ["news","video"] gives a two-element list.
                map.mChannelList = JSON.parseArray(json.optString(CHANNEL), String.class);
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Expands each cellTpl entry into one CellTplInfo per item type, so
     * {"tplId":"a","itemType":["x","y"]} yields (a,x) and (a,y); pairs with an empty tplId or
     * empty key are dropped.
     */
    private static List<CellTplInfo> parseItemTypeMatch(JSONObject json) {
        List<CellTplInfo> cellTplList = new ArrayList<>();
        if (json.has(CELL_TPL)) {
            // The try spans the whole loop, so an entry without an itemType array ends parsing but
            // keeps the entries already added.
            try {
                JSONArray cellTplArray = json.getJSONArray(CELL_TPL);
                for (int i = 0; i < cellTplArray.length(); i++) {
                    JSONObject obj = cellTplArray.getJSONObject(i);
                    String tplId = obj.optString("tplId");
                    JSONArray itemTypeArray = obj.getJSONArray("itemType");
                    for (int j = 0; j < itemTypeArray.length(); j++) {
                        String key = itemTypeArray.optString(j);
                        if (!TextUtils.isEmpty(tplId) && !TextUtils.isEmpty(key)) {
                            CellTplInfo info = new CellTplInfo();
                            info.tplId = tplId;
                            info.itemType = key;
                            cellTplList.add(info);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return cellTplList;
    }

    /**
     * Works like parseItemTypeMatch but is keyed by articleType, and copies the entry's
     * picShowType onto every pair it produces.
     */
    private static List<CellTplInfo> parseArticleAndPicTypeMatch(JSONObject json) {
        List<CellTplInfo> cellTplList = new ArrayList<>();
        if (json.has(CELL_TPL)) {
            try {
                JSONArray cellTplArray = json.getJSONArray(CELL_TPL);
                for (int i = 0; i < cellTplArray.length(); i++) {
                    JSONObject obj = cellTplArray.getJSONObject(i);
                    String tplId = obj.optString("tplId");
                    String picShowType = obj.optString("picShowType");
                    JSONArray articleTypeArray = obj.getJSONArray("articleType");
                    for (int j = 0; j < articleTypeArray.length(); j++) {
                        String key = articleTypeArray.optString(j);
                        if (!TextUtils.isEmpty(tplId) && !TextUtils.isEmpty(key)) {
                            CellTplInfo info = new CellTplInfo();
                            info.tplId = tplId;
                            info.articleType = key;
                            info.picShowType = picShowType;
                            cellTplList.add(info);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return cellTplList;
    }

    /**
     * Reads tplId and taskId from the top level of the object rather than from a cellTpl array,
     * and returns a one-element list only when both are non-empty, otherwise an empty list.
     */
    private static List<CellTplInfo> parseLuaMatch(JSONObject json) {
        List<CellTplInfo> cellTplList = new ArrayList<>();
        CellTplInfo info = new CellTplInfo();
        if (json.has("tplId")) {
            info.tplId = json.optString("tplId");
        }
        if (json.has("taskId")) {
            info.taskId = json.optString("taskId");
        }
        if (TextUtils.isEmpty(info.tplId) || TextUtils.isEmpty(info.taskId)) {
            return cellTplList;
        }
        cellTplList.add(info);
        return cellTplList;
    }

    /**
     * Types "1" and "2" need at least one template and one channel; type "3" needs only a
     * template, so a Lua mapping with no channel list still counts as available.
     */
    public boolean isAvailable() {
        if (((MATCH_ITEM_TYPE.equals(this.matchType) || MATCH_ARTICLE_PIC_TYPE.equals(this.matchType)) && this.mCellTplMapList != null && this.mCellTplMapList.size() > 0 && this.mChannelList != null && this.mChannelList.size() > 0) || (MATCH_LUA_TYPE.equals(this.matchType) && this.mCellTplMapList != null && this.mCellTplMapList.size() > 0)) {
            return true;
        }
        return false;
    }
}
