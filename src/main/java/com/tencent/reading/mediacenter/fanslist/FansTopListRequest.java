/*
 * Builds the POST request for the fan ranking list. The builder collects chlid, base and
 * chlidType, and the private constructor copies them before calling configure. configure turns on
 * gzip and auth, processes data off the UI thread, sets the URL, adds the three values as URL
 * parameters and installs a fastjson parser for the body.
 */
package com.tencent.reading.mediacenter.fanslist;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.ResponseParser;

/**
 * 粉丝榜列表请求
 */
public class FansTopListRequest extends RxHttpRequest<MediaFansListResponse> {

    private static final String TOP_LIST_URL = ServerUrls.cdnUrl + "getFansTopList";

    private String chlid;
    private String base;
    private String chlidType;

    private FansTopListRequest(FansTopListRequestBuilder builder) {
        this.chlid = builder.chlid;
        this.base = builder.base;
        this.chlidType = builder.chlidType;
        // Must run after the fields are copied, because the URL parameters are read from them
        // here.
        configure();
    }

    public static FansTopListRequestBuilder builder() {
        return new FansTopListRequestBuilder();
    }

    private void configure() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(TOP_LIST_URL);

        addUrlParams("base", base);
        addUrlParams("chlid", chlid);
        addUrlParams("chlidType", chlidType);
        setParser(new ResponseParser() {
            @Override
            public Object parser(String responseData) throws Exception {
                // Parses the raw body with fastjson into the request's generic class.
                return JSON.parseObject(responseData, getGenericClass());
            }
        });
    }

    public static final class FansTopListRequestBuilder {
        private String chlid;
        private String base;
        private String chlidType;

        /**
         * Private, so builders come only from builder(); fields that are never set stay null.
         */
        private FansTopListRequestBuilder() {
        }

        public FansTopListRequestBuilder setChlid(String val) {
            chlid = val;
            return this;
        }

        public FansTopListRequestBuilder setBase(String val) {
            base = val;
            return this;
        }

        public FansTopListRequestBuilder setChlidType(String val) {
            chlidType = val;
            return this;
        }

        public FansTopListRequest build() {
            return new FansTopListRequest(this);
        }
    }

}
