/*
 * Builds a gzip POST request to getUserTagList with a single base URL parameter. The builder
 * supplies base, which the constructor copies before configure adds it. The response JSON is
 * parsed off the UI thread into the class from getGenericClass.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.subscription.response.MySubTopicResponse;
import com.tencent.renews.network.http.model.ResponseParser;

public class MySubTopicRequest extends RxHttpRequest<MySubTopicResponse> {

    private static final String URL = ServerUrls.cdnUrl + "getUserTagList";

    private String base;

    private MySubTopicRequest() {
    }

    private MySubTopicRequest(Builder builder) {

        base = builder.base;
        // configure reads base, so it must come after the assignment above.
        configure();
    }

    private void configure() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(URL);
        // Without setBase, the parameter is added with a null value.
        addUrlParams("base", base);
        setParser(new ResponseParser() {
            @Override
            public Object parser(String result) throws Exception {
                return JSON.parseObject(result, getGenericClass());
            }
        });
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String base;

        private Builder() {
        }

        /**
         * Returns the same builder, so calls chain into build().
         */
        public Builder setBase(String base) {
            this.base = base;
            return this;
        }

        public MySubTopicRequest build() {

            return new MySubTopicRequest(this);
        }
    }
}
