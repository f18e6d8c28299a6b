/*
 * Describes the request for discovery tag data at the CDN path "getDiscoveryTag", parsed as a
 * BixinTagResponse. Its only URL parameter, "base", comes from the builder.
 */
package com.tencent.reading.bixin.tag;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.reading.http.UrlParam;

public class BixinTagRequest extends BaseRequest<BixinTagResponse> {

    /**
     * The annotation maps this field to the request parameter named "base".
     */
    @UrlParam(paramName = "base")
    private String baseUrl;

    private BixinTagRequest(Builder builder) {
        this.baseUrl = builder.baseUrl;
        // setupRequest runs only after baseUrl is assigned, so the base request setup already sees
        // the value.
        setupRequest();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected String getRequestPath() {
        return ServerUrls.cdnUrl + "getDiscoveryTag";
    }

    public static final class Builder {
        private String baseUrl;

        private Builder() {
        }

        public Builder baseUrl(String val) {
            baseUrl = val;
            return this;
        }

        public BixinTagRequest build() {
            return new BixinTagRequest(this);
        }
    }
}
