/*
 * Mutable search parameters: the query, document and source ids, sort type, a result position with
 * its search id, aid, and extra key/value pairs for the backend. getRequestParamType returns 1.
 * copy and clone use Object.clone, which is shallow, so a copy shares its extraParams map with the
 * original.
 */
package com.tencent.reading.search.loader;

import android.text.TextUtils;

import com.tencent.reading.search.model.SearchRequestParams;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashMap;

/**
 * 搜索请求
 */

public class SearchRequest implements SearchRequestParams, Cloneable {

    public String query = "";
    public String docId = "";
    public String sid = "";
    public String sortType = "";

    public int position;
    /**
     * Unlike the other string fields, searchId starts as null rather than an empty string.
     */
    public String searchId;
    public String aid = "";

    public HashMap<String, String> extraParams = new HashMap<>();

    public SearchRequest() {
    }

    public SearchRequest(String query, String docId, String sid) {
        this.query = query;
        this.docId = docId;
        this.sid = sid;
    }

    public String getQuery() {
        return StringUtils2.nullToEmpty(this.query);
    }

    /**
     * Clears the ids and position but keeps query, sortType, aid and extraParams.
     */
    public void reset() {
        this.docId = "";
        this.sid = "";
        this.searchId = "";
        this.position = 0;
    }

    public SearchRequest setSortType(String sortType) {
        this.sortType = sortType;
        return this;
    }

    public void setSearchIdAndPosition(String searchId, int position) {
        this.searchId = searchId;
        this.position = position;
    }

    @Override
    public int getRequestParamType() {
        return 1;
    }

    public String getDocId() {
        return StringUtils2.nullToEmpty(this.sid);
    }

    public String getSid() {
        return StringUtils2.nullToEmpty(this.docId);
    }

    public SearchRequest copy() throws CloneNotSupportedException {
        return (SearchRequest) super.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * 扩增参数传给后台
     *
     * @param key   需要传过去大key
     * @param value 对应key的value
     */
    public void putExtra(String key, String value) {
        // A null or empty key or value is ignored, and a repeated key replaces the earlier value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        extraParams.put(key, value);
    }
}
