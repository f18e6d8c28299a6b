/*
 * Builds a gzip POST request for the channel category list, with the builder's funcType as a URL
 * parameter. The response JSON is parsed off the UI thread into the class given by
 * getGenericClass. The constructor runs configure only after copying the builder's field, so the
 * parameter carries the set value.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.subscription.response.RankListCategoryListResponse;
import com.tencent.renews.network.http.model.ResponseParser;

public class ChannelCategoryListRequest extends RxHttpRequest<RankListCategoryListResponse> {

    private static final String URL = ServerUrls.cdnUrl + "getChannelCategoryList";

    private String funcType;

    private ChannelCategoryListRequest(Builder builder) {

        funcType = builder.funcType;
        // Must follow the assignment above; otherwise funcType is still null when configure adds
        // it.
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
        // Without setFuncType on the builder, this adds the parameter with a null value.
        addUrlParams("funcType", funcType);
        setParser(new ResponseParser() {
            @Override
            public Object parser(String result) throws Exception {
                return JSON.parseObject(result, getGenericClass());
            }
        });
    }

    public static final class Builder {

        private String funcType;

        private Builder() {
        }

        public Builder setFuncType(String funcType) {
            this.funcType = funcType;
            return this;
        }

        public ChannelCategoryListRequest build() {

            return new ChannelCategoryListRequest(this);
        }
    }
}
