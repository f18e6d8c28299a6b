/*
 * Serializes SearchResult history entries into the JSON array string that HomePresenter resolves
 * to the script. Each entry becomes one object whose keys are the eight public field names.
 */
package com.tencent.mtt.search.hippy.home;

import com.tencent.mtt.search.result.SearchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultJson {

    public static String toJsonArray(List<SearchResult> historyList) {
        // A null list yields "[]".
        if (historyList == null) {
            historyList = new ArrayList<SearchResult>();
        }
        JSONArray history = new JSONArray();
        for (SearchResult result : historyList) {
            // A null entry becomes {}, so the array length matches the list.
            history.put(toJson(result));
        }
        return history.toString();
    }

    public static JSONObject toJson(SearchResult result){
        JSONObject json = new JSONObject();
        if (result == null) {
            return json;
        }
        // org.json removes a key whose value is null, so null string fields are left out;
        // fromWhere and id go in as numbers. On a JSONException, the fields already put are kept
        // and the partial object is returned.
        try {
            json.put("url", result.url);
            json.put("keyword", result.keyword);
            json.put("title", result.title);
            json.put("aid", result.aid);
            json.put("fromWhere", result.fromWhere);
            json.put("id", result.id);
            json.put("label", result.label);
            json.put("jsonStr", result.jsonStr);
        } catch (JSONException e) {
        }
        return json;
    }
}
