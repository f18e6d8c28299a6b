/*
 * Builds a search-word element wrapper whose JSON payload holds the given tag list and position.
 */
package com.tencent.reading.search;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;

import org.json.JSONObject;

public class SearchElementFactory {


    public static ElementInfoWrapper createSearchWordElement(String tags, int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tag_list", tags);
            // Position is stored as a string, so index 3 becomes "3"; a JSON failure is only
            // printed, and the wrapper is still returned with whatever was put.
            jsonObject.put("position", String.valueOf(index));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ElementInfoWrapper("search_word", jsonObject);
    }


}
