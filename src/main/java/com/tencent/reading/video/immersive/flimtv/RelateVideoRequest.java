/*
 * Request for related videos at ServerUrls.cdnUrl + "g/getRelateVideo", configured only through
 * Builder. Each annotated field carries its @UrlParam paramName. The parser turns the reply into
 * an ImmersiveVideoResponse and, on success, sets its base to the next page number.
 */
package com.tencent.reading.video.immersive.flimtv;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.reading.http.UrlParam;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.renews.network.http.model.ResponseParser;

/**
 * 相关视频请求
 */

public class RelateVideoRequest extends BaseRequest<ImmersiveVideoResponse> {

    @UrlParam(paramName = "isFirst")
    private String isFirst;

    // 加载的是第几页
    @UrlParam(paramName = "page")
    private int page;

    @UrlParam(paramName = "chlid")
    private String chlid;

    @UrlParam(paramName = "categoryid")
    private String categoryId;

    @UrlParam(paramName = "id")
    private String itemId;

    @UrlParam(paramName = "seq_no")
    private String seqNo;

    @UrlParam(paramName = "alg_version")
    private String algVersion;

    @UrlParam(paramName = "name")
    private String name;

    @UrlParam(paramName = "lastId")
    private String lastId;

    /**
     * Every builder value is copied before setupRequest runs, so anything setupRequest reads from
     * these fields already holds the built values.
     */
    private RelateVideoRequest(Builder builder) {
        this.isFirst = builder.isFirst;
        this.page = builder.page;
        this.chlid = builder.chlid;
        this.categoryId = builder.categoryId;
        this.itemId = builder.itemId;
        this.seqNo = builder.seqNo;
        this.algVersion = builder.algVersion;
        this.name = builder.name;
        this.lastId = builder.lastId;

        setupRequest();

        // The parser captures this request's page: a successful response for page 2 gets base "3",
        // naming the following page. A null or unsuccessful parse is returned unchanged.
        setParser(new ResponseParser() {
            @Override
            public Object parser(String data) throws Exception {
                ImmersiveVideoResponse object = JSON.parseObject(data, getDataClass());
                if (object != null && object.isSuccess()) {
                    object.base = String.valueOf(page + 1);
                }
                return object;
            }
        });
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected String getRequestPath() {
        return ServerUrls.cdnUrl + "g/getRelateVideo";
    }

    /**
     * Values never set keep Java defaults: page is 0 and every String is null.
     */
    public static final class Builder {

        private String isFirst;

        private int page;

        private String chlid;

        private String categoryId;

        private String itemId;

        private String seqNo;

        private String algVersion;

        private String name;

        private String lastId;

        public Builder isFirst(String isFirst) {
            this.isFirst = isFirst;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder chlid(String chlid) {
            this.chlid = chlid;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder seqNo(String seqNo) {
            this.seqNo = seqNo;
            return this;
        }

        public Builder algVersion(String algVersion) {
            this.algVersion = algVersion;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder lastId(String lastId) {
            this.lastId = lastId;
            return this;
        }

        /**
         * Each call constructs a new request from the builder's values at that moment; later
         * setter calls do not change requests already built.
         */
        public RelateVideoRequest build() {
            return new RelateVideoRequest(this);
        }
    }
}
