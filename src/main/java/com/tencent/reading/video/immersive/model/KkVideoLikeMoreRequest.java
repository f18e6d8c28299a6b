/*
 * Builds the gzip, authenticated POST request for like-more video recommendations and parses the
 * reply into KkVideoLikeMore. A Builder collects the values, and the private constructor copies
 * them and calls initParams once. Optional string parameters go into the URL only when non-empty.
 * kankaninfo travels in the request body, and the app's common parameters are added after the
 * request-specific ones through NewsRequestBuilder.
 */
package com.tencent.reading.video.immersive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.kkvideo.model.KkVideoLikeMore;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

import java.util.HashMap;

/**
 * 更多：猜你喜欢推荐视频
 */
public class KkVideoLikeMoreRequest extends RxHttpRequest<KkVideoLikeMore> {
    private String kankanInfo;
    private String clickFrom;
    private String chlId;
    private String seqNo;
    /**
     * Always sent, as 0 when never set on the builder.
     */
    private int flushNum;
    private String refArticleId;
    private String originArticleId;

    /**
     * Fields are copied before initParams because it reads them to build the parameters.
     */
    private KkVideoLikeMoreRequest(Builder builder) {
        this.kankanInfo = builder.kankanInfo;
        this.clickFrom = builder.clickFrom;
        this.chlId = builder.chlId;
        this.seqNo = builder.seqNo;
        this.flushNum = builder.flushNum;
        this.refArticleId = builder.refArticleId;
        this.originArticleId = builder.originArticleId;
        initParams();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initParams() {
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        isDataProcessOnUIThread = false;

        setUrl(ApiConfig.API_HOST + "getVideoLikeMore");
        if (!TextUtils.isEmpty(clickFrom)) {
            addUrlParams("click_from", clickFrom);
        }
        if (!TextUtils.isEmpty(chlId)) {
            addUrlParams("chlid", chlId);
        }
        if (!TextUtils.isEmpty(seqNo)) {
            addUrlParams("seq_no", seqNo);
        }
        // flush_num is the only URL parameter added without a non-empty check.
        addUrlParams("flush_num", String.valueOf(flushNum));
        if (!TextUtils.isEmpty(refArticleId)) {
            addUrlParams("ref_article_id", refArticleId);
        }
        if (!TextUtils.isEmpty(originArticleId)) {
            addUrlParams("origin_article_id", originArticleId);
        }

        // kankaninfo通过bodyParams传递
        if (bodyParams == null) {
            bodyParams = new HashMap();
        }
        bodyParams.put("kankaninfo", kankanInfo);
        // Called once all request-specific parameters and the body are in place.
        NewsRequestBuilder.getInstance().addCommonParams(this);

        //对json解析进行自定义
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String response) throws Exception {
                return JSON.parseObject(response, KkVideoLikeMoreRequest.this.getGenericClass());
            }
        };
    }

    public static final class Builder {

        public String kankanInfo;
        public String clickFrom;
        public String chlId;
        public String seqNo;
        public int flushNum;
        public String refArticleId;
        public String originArticleId;

        public Builder() {
        }

        public Builder flushNum(int val) {
            flushNum = val;
            return this;
        }

        public Builder kankanInfo(String val) {
            kankanInfo = val;
            return this;
        }

        /**
         * Each call creates a new request with parameters fixed from the builder's current values.
         */
        public KkVideoLikeMoreRequest build() {
            return new KkVideoLikeMoreRequest(this);
        }

        public Builder clickFrom(String val) {
            clickFrom = val;
            return this;
        }

        public Builder chlId(String val) {
            chlId = val;
            return this;
        }

        public Builder seqNo(String val) {
            seqNo = val;
            return this;
        }

        public Builder refArticleId(String val) {
            refArticleId = val;
            return this;
        }

        public Builder originArticleId(String val) {
            originArticleId = val;
            return this;
        }
    }


}
