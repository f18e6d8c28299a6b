/*
 * Builds an auth-flagged, gzip POST to the searchReport endpoint and parses the JSON reply with
 * fastjson. Callers fill a SearchReportBuilder and call build(). The private constructor copies
 * every builder field and then configures the request, so all values must be on the builder before
 * build(). Each field is sent as a URL parameter under a lowercase key.
 */
package com.tencent.reading.search.loader;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

public class SearchReportRequest extends RxHttpRequest<SearchReportResponse> {

    private static final String reportUrl = ApiConfig.apiHost + "searchReport";

    private String searchId;

    private String aid;

    private String query;

    private String sid;

    private String docId;

    private String type;

    private String position;

    private String queryId;

    private SearchReportRequest(SearchReportBuilder builder) {
        this.query = builder.query;
        this.sid = builder.sid;
        this.position = builder.position;
        this.docId = builder.docId;
        this.searchId = builder.searchId;
        this.aid = builder.aid;
        this.type = builder.type;
        this.queryId = builder.queryId;
        // Must run after the field copies, because initRequest reads those fields to add the URL
        // parameters.
        this.initRequest();
    }

    public static SearchReportBuilder builder() {
        return new SearchReportBuilder();
    }

    private void initRequest() {
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        this.isDataProcessOnUIThread = false;
        this.setUrl(reportUrl);
        this.addUrlParams("query", this.query);
        this.addUrlParams("sid", this.sid);
        // The string concatenation turns a null position into the text "null" rather than passing
        // null.
        this.addUrlParams("position", "" + this.position);
        this.addUrlParams("docid", this.docId);
        this.addUrlParams("searchid", this.searchId);
        this.addUrlParams("aid", this.aid);
        this.addUrlParams("type", this.type);
        this.addUrlParams("queryid", this.queryId);
        this.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonString) throws Exception {
                // The fastjson target type is whatever class the enclosing request's
                // getGenericClass reports.
                return JSON.parseObject(jsonString, SearchReportRequest.this.getGenericClass());
            }
        };
    }

    /**
     * Mutable builder whose setters each return the builder for chaining. Any field left unset
     * stays null and is handed to addUrlParams as null.
     */
    public static final class SearchReportBuilder {

        public String query;

        public String sid;

        public String position;

        public String docId;

        public String searchId;

        public String aid;

        public String type;

        public String queryId;

        public SearchReportBuilder setQuery(String query) {
            this.query = query;
            return this;
        }

        /**
         * The builder's fields are read only here, so changing the builder afterwards does not
         * affect a request that is already built.
         */
        public SearchReportRequest build() {
            return new SearchReportRequest(this);
        }

        public SearchReportBuilder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public SearchReportBuilder setPosition(String position) {
            this.position = position;
            return this;
        }

        public SearchReportBuilder setDocId(String id) {
            this.docId = id;
            return this;
        }

        public SearchReportBuilder setSearchId(String id) {
            this.searchId = id;
            return this;
        }

        public SearchReportBuilder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public SearchReportBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public SearchReportBuilder setQueryId(String queryId) {
            this.queryId = queryId;
            return this;
        }

    }
}
