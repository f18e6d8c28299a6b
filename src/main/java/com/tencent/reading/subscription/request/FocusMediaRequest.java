/*
 * Configures an Rx HTTP request that POSTs base, from and relate_child as URL parameters to
 * getForcusMedia on the API host, gzip and authenticated. The reply is parsed with fastjson into
 * the request's generic class.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.subscription.response.SubDiscoverResponse;
import com.tencent.renews.network.http.model.JsonParser;

/**
 * @desc 请求已关注列表
 */
public class FocusMediaRequest extends RxHttpRequest<SubDiscoverResponse> {
    /**
     * Built once, when the class initializes, from the apiHost value at that moment.
     */
    private static final String URL = ApiConfig.apiHost + "getForcusMedia";

    public static final class Builder {
        public String base;
        /**
         * Builder has no setter for this, so it stays null unless the public field is assigned
         * directly.
         */
        public String relateChild;
        public String from;

        public Builder setBase(String base) {
            this.base = base;
            return this;
        }

        private Builder() {
        }

        public FocusMediaRequest build() {
            return new FocusMediaRequest(this);
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private String base;
    private String relateChild;
    private String from;

    private FocusMediaRequest(final Builder builder) {
        this.base = builder.base;
        this.relateChild = builder.relateChild;
        this.from = builder.from;
        // configure() needs the copied fields, so it runs last.
        configure();
    }

    private void configure() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;

        setUrl(URL);
        addUrlParams("base", base);
        addUrlParams("from", from);
        addUrlParams("relate_child", relateChild);

        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                // The target type comes from getGenericClass on this request.
                return JSON.parseObject(jsonStr, FocusMediaRequest.this.getGenericClass());
            }
        };
    }
}
