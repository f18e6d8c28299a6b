/*
 * Holds the fields a search report carries: query, sid, position, document id, search id and aid,
 * all set by the constructor. getRequestParamType returns 3 as this parameter kind.
 */
package com.tencent.reading.search.loader;

import com.tencent.reading.search.model.SearchRequestParams;

public class SearchReportParams implements SearchRequestParams {

    public String query;

    public String sid;

    public String position;

    public String docId;

    public String searchId;

    public String aid;

    public SearchReportParams(String query, String sid, String position, String docId, String searchId, String aid) {
        this.query = query;
        this.sid = sid;
        this.position = position;
        this.docId = docId;
        this.searchId = searchId;
        this.aid = aid;
    }

    @Override
    public int getRequestParamType() {
        return 3;
    }
}
