/*
 * Builds a gzip POST request to getForcusMedia with the base, from and relate_child URL
 * parameters. The Builder copies its fields into the request, and the constructor calls configure
 * only after all three are assigned, so configure reads the final values. The response JSON is
 * parsed off the UI thread into the class returned by getGenericClass.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.subscription.response.SubDiscoverResponse;
import com.tencent.renews.network.http.model.ResponseParser;

public class ForcusMediaRequest extends RxHttpRequest<SubDiscoverResponse> {

    private static final String URL = ServerUrls.cdnUrl + "getForcusMedia";

    private String base;

    private String relateChild;

    private String from;

    private ForcusMediaRequest(Builder builder) {

        base = builder.base;
        relateChild = builder.relateChild;
        from = builder.from;
        // Runs last, because configure reads base, relateChild and from as its URL parameters.
        configure();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void configure() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(URL);
        // Each parameter takes the field as the builder left it, null if never set.
        addUrlParams("base", base);
        addUrlParams("from", from);
        addUrlParams("relate_child", relateChild);
        setParser(new ResponseParser() {
            @Override
            public Object parser(String result) throws Exception {
                return JSON.parseObject(result, getGenericClass());
            }
        });
    }

    public static final class Builder {

        private String base;

        private String relateChild;

        private String from;

        private Builder() {
        }

        /**
         * Chainable like the other setter; build() can be called with any field left unset.
         */
        public Builder setBase(String base) {
            this.base = base;
            return this;
        }

        // The value is sent as the "from" parameter
        public Builder setRelateChild(String from) {
            this.from = from;
            return this;
        }

        public ForcusMediaRequest build() {

            return new ForcusMediaRequest(this);
        }
    }
}
