/*
 * Builds an authenticated, gzip-enabled POST request to the CDN server's g/tlFeedback endpoint,
 * sending a label type and a label value as URL parameters. Callers fill a Builder and call its
 * setup() to get the request. The constructor copies the builder's values and then configures the
 * request. The response text is parsed with fastjson into the request's generic response class.
 */
package com.tencent.reading.rss.feedback.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.ResponseParser;

public class HttpTlFeedbackRequest extends RxHttpRequest<HttpTlFeedbackResponse> {

    /**
     * 标签类型
     */
    private int labelType;

    /**
     * 标签信息
     */
    private String labelValue;

    /**
     * The fields must be assigned before setup() runs, because setup() reads them to add the URL
     * parameters.
     */
    public HttpTlFeedbackRequest(Builder builder) {
        this.labelType = builder.labelType;
        this.labelValue = builder.labelValue;
        setup();
    }

    private void setup() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(ServerUrls.cdnUrl + "g/tlFeedback");

        addUrlParams("labelType", String.valueOf(labelType));
        addUrlParams("labelValue", labelValue);

        setParser(
                new ResponseParser() {
                    @Override
                    public Object parser(String data) throws Exception {
                        return JSON.parseObject(data, getGenericClass());
                    }
                });
    }

    public static final class Builder {

        /**
         * 标签类型
         */
        private int labelType;

        /**
         * 标签信息
         */
        private String labelValue;

        public Builder setLabelType(int labelType) {
            this.labelType = labelType;
            return this;
        }

        public Builder setLabelValue(String labelValue) {
            this.labelValue = labelValue;
            return this;
        }

        /**
         * If setLabelType was never called, the label type is sent as "0", the int default.
         */
        public HttpTlFeedbackRequest setup() {
            return new HttpTlFeedbackRequest(this);
        }
    }
}
