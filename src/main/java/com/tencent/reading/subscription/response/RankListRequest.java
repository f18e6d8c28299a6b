/*
 * Builds a gzipped, authenticated POST to the channel top-list endpoint and parses its body into
 * RankListResponse with fastjson. A Builder collects category, order and base, and the private
 * constructor copies them before initRequest runs. The URL parameters therefore hold the builder's
 * values at build time. Parsing runs off the UI thread.
 */
package com.tencent.reading.subscription.response;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.ResponseParser;

public class RankListRequest extends RxHttpRequest<RankListResponse> {

    /**
     * The CDN base URL with the method name appended, shared by every instance.
     */
    private static final String URL = ServerUrls.cdnUrl
            + "getChannelTopList";
    private int category;
    private String orderBy;
    private String base;

    private RankListRequest() {
    }

    private RankListRequest(Builder builder) {
        category = builder.category;
        orderBy = builder.orderBy;
        base = builder.base;
        // Must run after the fields are copied, because it reads them into URL parameters; an
        // unset Builder sends category 0 and passes null orderBy and base.
        initRequest();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void initRequest(){
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");

        setIsDataProcessOnUIThread(false);
        setUrl(URL);
        addUrlParams("category", String.valueOf(category));
        addUrlParams("orderBy", orderBy);
        addUrlParams("base", base);
        // funcType comes from the feeds channel service, looked up through AppManifest each time a
        // request is built.
        addUrlParams("funcType", AppManifest.getInstance().queryService(IFeedsChannelService.class).getBixinFunType());

        setParser(new ResponseParser() {
            @Override
            public Object parser(String data) throws Exception {
                // Deserializes the body into the class returned by getGenericClass.
                return JSON.parseObject(data, getGenericClass());
            }
        });
    }

    public static final class Builder {
        private int category;
        private String orderBy;
        private String base;

        private Builder() {
        }

        public Builder setCategory(int category) {
            this.category = category;
            return this;
        }

        public Builder setOrderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public Builder setBase(String base) {
            this.base = base;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public RankListRequest build() {
            return new RankListRequest(this);
        }
    }
}
