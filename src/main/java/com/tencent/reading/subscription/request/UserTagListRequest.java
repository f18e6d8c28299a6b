/*
 * Configures an Rx HTTP request that POSTs a single base parameter to getUserTagList on the API
 * host, gzip and authenticated. The reply is parsed with fastjson into the request's generic
 * class.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.subscription.response.MySubTopicResponse;
import com.tencent.renews.network.http.model.JsonParser;

/**
 * @desc 请求已关注列表
 */
public class UserTagListRequest extends RxHttpRequest<MySubTopicResponse> {
    /**
     * Fixed once, at class initialization, from apiHost.
     */
    private static final String URL = ApiConfig.apiHost + "getUserTagList";

    public static final class Builder {
        public String base;

        public Builder setBase(String base) {
            this.base = base;
            return this;
        }

        private Builder() {
        }

        public UserTagListRequest build() {
            return new UserTagListRequest(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private String base;

    /**
     * This no-argument constructor leaves the request unconfigured, with no URL, parameters or
     * parser.
     */
    private UserTagListRequest() {
    }

    private UserTagListRequest(final Builder builder) {
        this.base = builder.base;
        // configure() reads base, so it runs after the copy.
        configure();
    }

    private void configure() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;

        setUrl(URL);
        addUrlParams("base", base);

        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                // The target type is whatever getGenericClass returns for this request.
                return JSON.parseObject(jsonStr, UserTagListRequest.this.getGenericClass());
            }
        };
    }
}
