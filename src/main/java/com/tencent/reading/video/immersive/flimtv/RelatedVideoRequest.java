/*
 * Describes the related-video HTTP request. A Builder collects the page and string parameters, and
 * the private constructor copies them into fields annotated with @RequestParam names. A custom
 * JsonParser turns the reply into an ImmersiveVideoResponse whose base field carries the next page
 * number.
 */
package com.tencent.reading.video.immersive.flimtv;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.reading.http.RequestParam;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.renews.network.http.model.JsonParser;

/**
 * 影视相关推荐
 */
public class RelatedVideoRequest extends BaseHttpRequest<ImmersiveVideoResponse> {

    //-------------- 0 请求参数 -------------------------
    @RequestParam(paramName = "page", note = "\u8bf7\u6c42\u9875\u9762page\uff0c\u7ffb\u9875\u4f7f\u7528 \u4ece 0\u5f00\u59cb")
    public int page;

    /**
     * isFirst and the fields below are Strings, so each stays null when its Builder setter is
     * never called, while page above defaults to 0.
     */
    @RequestParam(paramName = "isFirst", note = "\u662f\u5426\u9996\u6b21\u8bf7\u6c42 1:\u662f 0\uff1a\u4e0d\u662f \u7528\u4e8e\u662f\u5426\u4e0b\u53d1chlidList \u5217\u8868")
    private String isFirst;

    @RequestParam(paramName = "chlid", note = "\u8fdb\u5165\u5e95\u5c42\u9875\u9762\u539f\u59cb\u7684\u9891\u9053ID")
    private String chlid;

    @RequestParam(paramName = "categoryid", note = "\u5f53\u524d\u7c7b\u522bid")
    private String categoryId;

    @RequestParam(paramName = "id", note = "\u5217\u8868\u6587\u7ae0id")
    private String articleId;

    @RequestParam(paramName = "seq_no", note = "\u5217\u8868seq_no\u5b57\u6bb5")
    private String seqNo;

    @RequestParam(paramName = "alg_version", note = "\u5217\u8868\u7b97\u6cd5\u7248\u672c")
    private String algVersion;

    @RequestParam(paramName = "name", note = "\u4e13\u8f91\u540d\u79f0,\u900f\u4f20\u7ed9\u540e\u53f0\uff0c\u628a\u540e\u53f0\u7684\u5de5\u4f5c\u5168\u90fd\u5305\u4e86")
    private String albumName;

    @RequestParam(paramName = "lastId", note = "\u5f53\u524d\u5217\u8868\u6700\u540e\u4e00\u7bc7\u6587\u7ae0id\uff0c\u7ffb\u9875\u65f6\u5019\u4f7f\u7528\uff0c\u9996\u6b21\u4f20\u9012\u7a7a\u6216\u8005\u4e0d\u4f20\u9012")
    private String lastId;


    /**
     * Nothing is validated here; the request keeps whatever the builder held, nulls included.
     */
    private RelatedVideoRequest(Builder builder) {
        this.isFirst = builder.isFirst;
        this.page = builder.page;
        this.chlid = builder.chlid;
        this.categoryId = builder.categoryId;
        this.articleId = builder.articleId;
        this.seqNo = builder.seqNo;
        this.algVersion = builder.algVersion;
        this.albumName = builder.albumName;
        this.lastId = builder.lastId;
        // prepare() runs only after every field has been copied from the builder, and the parser
        // is installed after it.
        prepare();
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String response) throws Exception {
                // Example: with page 2, a successful response gets base "3", while a null or
                // unsuccessful response is returned without base being set. Parse exceptions
                // propagate out of parser, which declares throws Exception.
                ImmersiveVideoResponse detailResponse = JSON.parseObject(response, getResponseClass());
                if (null != detailResponse && detailResponse.isSuccess()) {
                    detailResponse.base = String.valueOf(page + 1);
                }
                return detailResponse;
            }
        };
    }

    @Override
    protected String getUrlPath() {
        // The full URL is ApiConfig.apiHost followed by g/getRelateVideo, with no separator added
        // here.
        return ApiConfig.apiHost + "g/getRelateVideo";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters return the same Builder for chaining, and the fields are also public, so they can be
     * set directly. build() may be called any number of times, each call producing a new request
     * from the current values.
     */
    public static final class Builder {
        public String isFirst;
        public int page;
        public String chlid;
        public String categoryId;
        public String articleId;
        public String seqNo;
        public String algVersion;
        public String albumName;
        public String lastId;


        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setIsFirst(String isFirst) {
            this.isFirst = isFirst;
            return this;
        }

        public RelatedVideoRequest build() {
            return new RelatedVideoRequest(this);
        }

        public Builder setChlid(String chlid) {
            this.chlid = chlid;
            return this;
        }

        public Builder setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public Builder setSeqNo(String seqNo) {
            this.seqNo = seqNo;
            return this;
        }

        public Builder setAlgVersion(String algVersion) {
            this.algVersion = algVersion;
            return this;
        }

        public Builder setAlbumName(String albumName) {
            this.albumName = albumName;
            return this;
        }

        public Builder setLastId(String lastId) {
            this.lastId = lastId;
            return this;
        }
    }
}
