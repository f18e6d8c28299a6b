/*
 * Builds a gzip-enabled, authenticated POST request to the getDiscoveryFollow endpoint and parses
 * its JSON reply with fastjson. Callers set page, type and session on the builder and then call
 * build(). The private constructor copies those values and configures the request at once, so
 * builder changes made after build() have no effect on it.
 */
package com.tencent.reading.bixin.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

public class DiscoveryFollowRequest extends RxHttpRequest<BixinSubResponse> {
    /**
     * Computed once when the class initializes, so it uses whatever apiHost holds at that moment.
     */
    private static final String url = ApiConfig.apiHost + "getDiscoveryFollow";
    private String page;
    private String session;
    private String type;

    public static DiscoveryFollowRequestBuilder builder() {
        return new DiscoveryFollowRequestBuilder();
    }

    public static final class DiscoveryFollowRequestBuilder {
        public String page;
        public String session;
        public String type;

        private DiscoveryFollowRequestBuilder() {
        }

        public DiscoveryFollowRequest build() {
            return new DiscoveryFollowRequest(this);
        }

        public DiscoveryFollowRequestBuilder setPage(String page) {
            this.page = page;
            return this;
        }

        public DiscoveryFollowRequestBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public DiscoveryFollowRequestBuilder setSession(String session) {
            this.session = session;
            return this;
        }
    }

    private DiscoveryFollowRequest(DiscoveryFollowRequestBuilder builder) {
        this.page = builder.page;
        this.type = builder.type;
        this.session = builder.session;
        // Must run after the three fields are copied, because it reads them into the URL
        // parameters.
        initRequest();
    }

    private void initRequest() {
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        this.isDataProcessOnUIThread = false;
        setUrl(url);
        addUrlParams("page", this.page);
        addUrlParams("type", this.type);
        addUrlParams("session", this.session);
        // The parser is attached per request and is used to turn the raw reply text into the typed
        // response.
        this.mJsonParser = new JsonParser() {
            @Override // com.tencent.renews.network.http.model.JsonParser
            public Object parser(String json) throws Exception {
                // DiscoveryFollowRequest.this reaches the enclosing request, whose getGenericClass
                // supplies the target class for fastjson.
                return JSON.parseObject(json, DiscoveryFollowRequest.this.getGenericClass());
            }
        };
    }
}
