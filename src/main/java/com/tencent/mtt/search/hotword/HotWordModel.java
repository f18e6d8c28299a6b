/*
 * Holds a hot-word result: hotWords feeds the two joined strings, and items feeds toJson, which
 * HomePageController sends to the home page as the hotwords value.
 */
package com.tencent.mtt.search.hotword;

import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsEgg;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsItem;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordModel {
    public CopyOnWriteArrayList<SmartBox_HotWordsItem> hotWords;
    public CopyOnWriteArrayList<SmartBox_HotWordsItem> items;
    public SmartBox_HotWordsEgg egg;

    /**
     * 将ShowTitle拼接起来, 用 | 作为连接符
     */
    public String joinShowTitles() {
        final StringBuilder builder = new StringBuilder();
        if (hotWords != null && hotWords.size() > 0) {
            for (int i = 0; i < hotWords.size(); i++) {
                SmartBox_HotWordsItem item = hotWords.get(i);
                if (item != null) {
                    // The separator is decided by index, so non-null titles a and b give "a | b";
                    // null items are skipped, and an empty or null list gives "".
                    if (i != 0) {
                        builder.append(" | ");
                    }
                    builder.append(item.sShowTitle);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 将iId拼接起来, 用 & 作为连接符
     */
    public String joinIds() {
        final StringBuilder builder = new StringBuilder();
        if (hotWords != null && hotWords.size() > 0) {
            for (int i = 0; i < hotWords.size(); i++) {
                SmartBox_HotWordsItem item = hotWords.get(i);
                if (item != null) {
                    if (i != 0) {
                        // Same rule as joinShowTitles: ids 3 and 7 give "3&7".
                        builder.append("&");
                    }
                    builder.append(item.iId);
                }
            }
        }
        return builder.toString();
    }

    public String toJson() {
        // A null list returns "" rather than "[]", while an empty list gives "[]".
        if (items == null) {
            return "";
        }
        JSONArray result = new JSONArray();
        for (SmartBox_HotWordsItem item : items) {
            if (item == null) {
                continue;
            }
            JSONObject object = new JSONObject();
            // Each non-null item becomes an object with 18 fields; org.json drops a key whose
            // value is null, so missing strings are absent rather than null.
            try {
                object.put("sTitle", item.sTitle);
                object.put("iType", item.iType);
                object.put("iId", item.iId);
                object.put("sShowTitle", item.sShowTitle);
                object.put("sIcon", item.sIcon);
                object.put("sUrl", item.sUrl);
                object.put("iExposureCount", item.iExposureCount);
                object.put("iClickCount", item.iClickCount);
                object.put("sAppend", item.sAppend);
                object.put("iSubType", item.iSubType);
                object.put("sSubShowTitle", item.sSubShowTitle);
                object.put("iBubbleStyle", item.iBubbleStyle);
                object.put("iDuration", item.iDuration);
                object.put("iEndTimeStamp", item.iEndTimeStamp);
                object.put("symbolUrl", item.symbolUrl);
                object.put("bubbleCanClose", item.bubbleCanClose);
                object.put("iWordSource", item.iWordSource);
                object.put("sItemExtInfo", item.sItemExtInfo);
            } catch (JSONException e) {
                // 出现异常
            } finally {
                // Added in finally, so an item whose put failed midway is still included with the
                // fields written before the failure.
                result.put(object);
            }
        }
        return result.toString();
    }
}
