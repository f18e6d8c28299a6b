/*
 * Builds and sends the POST request for one page of the fans ranking and parses the JSON reply
 * into a MediaFansListResponse. The Builder collects the cursor, channel id and channel type. The
 * constructor copies them before calling setupRequest, which needs them already set because it
 * adds them as URL parameters.
 */
package com.tencent.reading.mediacenter.fanslist;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

public class MediaFansListRequest extends RxHttpRequest<MediaFansListResponse> {

    private String base;
    private String chlId;
    private String chlIdType;
    private static final String fansListUrl = ApiConfig.apiHost + "getFansTopList";

    private MediaFansListRequest(Builder builder) {
        this.chlId = builder.chlId;
        this.base = builder.base;
        this.chlIdType = builder.chlIdType;

        setupRequest();
    }

    private void setupRequest() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;
        setUrl(fansListUrl);

        // A null base from the builder is passed through unchanged; the data source sends an empty
        // string to request the first page.
        addUrlParams("base", base);
        addUrlParams("chlid", chlId);
        addUrlParams("chlidType", chlIdType);

        // Parses the body with fastjson into the class that getGenericClass returns.
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String data) throws Exception {
                return JSON.parseObject(data, getGenericClass());
            }
        };
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {

        public String base;
        public String chlId;
        public String chlIdType;

        private Builder() {
        }

        public Builder chlId(String val) {
            chlId = val;
            return this;
        }

        public MediaFansListRequest build() {
            return new MediaFansListRequest(this);
        }

        public Builder base(String val) {
            base = val;
            return this;
        }

        public Builder chlIdType(String val) {
            chlIdType = val;
            return this;
        }
    }

}
