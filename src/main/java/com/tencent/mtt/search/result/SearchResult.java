/*
 * Plain record of one search history entry, serialized field by field by SearchResultJson.
 */
package com.tencent.mtt.search.result;

public class SearchResult {
    public int fromWhere;
    public String url, keyword, title,aid;
    public String label,jsonStr;
    public int id;
}
