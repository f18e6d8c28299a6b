/*
 * A POST request that sends one label type and value to the tlFeedback endpoint and parses the
 * reply into HttpTlFeedbackResponse. Callers fill a TlFeedbackRequestBuilder and call build. The
 * constructor copies the builder's fields before setupRequest, which reads them to add the URL
 * parameters. A builder left unset sends labelType "0" and a null labelValue.
 */
package com.tencent.reading.rss.feedback.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

public class TlFeedbackRequest extends RxHttpRequest<HttpTlFeedbackResponse> {

    /**
     * 标签类型
     */
    private int labelType;

    /**
     * 标签值
     */
    private String labelValue;

    public TlFeedbackRequest(TlFeedbackRequestBuilder requestBuilder) {
        labelType = requestBuilder.labelType;
        labelValue = requestBuilder.labelValue;
        // This must follow the two field copies, or the URL parameters would be built from the
        // defaults 0 and null.
        this.setupRequest();
    }

    private void setupRequest() {
        this.gzip = true;
        this.needAuth = true;
        this.sort ="POST";
        this.isDataProcessOnUIThread = false;
        // The endpoint path is appended to the configured host, so the host string must end with a
        // separator.
        this.setUrl(ApiConfig.apiHost + "g/tlFeedback");

        this.addUrlParams("labelType", String.valueOf(labelType));
        this.addUrlParams("labelValue", labelValue);
        this.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                // The reply is parsed into the request's generic class with fastjson.
                return JSON.parseObject(jsonStr, TlFeedbackRequest.this.getGenericClass());
            }
        };

    }

    public static final class TlFeedbackRequestBuilder {

        public int labelType;
        public String labelValue;

        public TlFeedbackRequestBuilder setLabelType(int labelType) {
            this.labelType = labelType;
            return this;
        }

        public TlFeedbackRequestBuilder setLabelValue(String labelValue) {
            this.labelValue = labelValue;
            return this;
        }

        public TlFeedbackRequest build() {
            TlFeedbackRequest tlFeedbackRequest = new TlFeedbackRequest(this);
            return tlFeedbackRequest;
        }
    }
}
