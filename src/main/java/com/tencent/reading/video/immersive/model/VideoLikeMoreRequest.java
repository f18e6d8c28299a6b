/*
 * Builds the POST for the like-more video endpoint from values gathered by its nested builder. The
 * constructor copies the builder fields and immediately runs configure. configure adds the
 * optional string values as URL parameters only when they are non-empty, always sends flush_num,
 * and places kankaninfo in the request body. It then adds the common request parameters and a
 * fastjson parser for the response.
 */
package com.tencent.reading.video.immersive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.kkvideo.model.KkVideoLikeMore;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class VideoLikeMoreRequest extends RxHttpRequest<KkVideoLikeMore> {
    private String kankanInfo;
    private String clickFrom;
    private String channelId;
    private String seqNo;
    private int flushNum;
    private String refArticleId;
    private String originArticleId;

    /**
     * configure reads the copied fields, so the copies must come before it.
     */
    private VideoLikeMoreRequest(VideoLikeMoreRequestBuilder builder) {
        this.kankanInfo = builder.kankanInfo;
        this.clickFrom = builder.clickFrom;
        this.channelId = builder.channelId;
        this.seqNo = builder.seqNo;
        this.flushNum = builder.flushNum;
        this.refArticleId = builder.refArticleId;
        this.originArticleId = builder.originArticleId;
        configure();
    }

    private void configure() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(ServerUrls.cdnUrl + "getVideoLikeMore");
        // Null or empty strings are left out rather than sent as blank parameters.
        if (!TextUtils.isEmpty(clickFrom)) {
            addUrlParams("click_from", clickFrom);
        }
        if (!TextUtils.isEmpty(channelId)) {
            addUrlParams("chlid", channelId);
        }
        if (!TextUtils.isEmpty(seqNo)) {
            addUrlParams("seq_no", seqNo);
        }
        // Sent even when 0, the builder default, unlike the string parameters around it.
        addUrlParams("flush_num", String.valueOf(flushNum));
        if (!TextUtils.isEmpty(refArticleId)) {
            addUrlParams("ref_article_id", refArticleId);
        }
        if (!TextUtils.isEmpty(originArticleId)) {
            addUrlParams("origin_article_id", originArticleId);
        }

        // Any body map the base request already holds is reused so its entries are kept;
        // kankaninfo goes in the body rather than the URL and replaces an earlier value under that
        // key.
        Map<String, String> bodyMap = bodyParams == null ? new HashMap<String, String>() : bodyParams;
        bodyMap.put("kankaninfo", kankanInfo);
        bodyParams = bodyMap;

        NewsRequestFactory.getInstance();
        // Common parameters are added after this request's own ones.
        NewsRequestBuilder.getInstance().addCommonParams(this);

        // Parses the raw body with fastjson into the class returned by getGenericClass.
        setParser(new ResponseParser() {
            @Override
            public Object parser(String rawStr) throws Exception {
                return JSON.parseObject(rawStr, VideoLikeMoreRequest.this.getGenericClass());
            }
        });
    }

    public static VideoLikeMoreRequestBuilder builder() {
        return new VideoLikeMoreRequestBuilder();
    }

    /**
     * Plain collector; a setter left uncalled leaves null or 0, which configure treats as absent,
     * except that flush_num is still sent.
     */
    public static final class VideoLikeMoreRequestBuilder {
        private String kankanInfo;
        private String clickFrom;
        private String channelId;
        private String seqNo;
        private int flushNum;
        private String refArticleId;
        private String originArticleId;

        public VideoLikeMoreRequestBuilder() {
        }

        public VideoLikeMoreRequestBuilder setKankanInfo(String kankanInfo) {
            this.kankanInfo = kankanInfo;
            return this;
        }

        public VideoLikeMoreRequestBuilder setClickFrom(String clickFrom) {
            this.clickFrom = clickFrom;
            return this;
        }

        public VideoLikeMoreRequestBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public VideoLikeMoreRequestBuilder setSeqNo(String seqNo) {
            this.seqNo = seqNo;
            return this;
        }

        public VideoLikeMoreRequestBuilder setFlushNum(int flushNum) {
            this.flushNum = flushNum;
            return this;
        }

        public VideoLikeMoreRequestBuilder setRefArticleId(String refArticleId) {
            this.refArticleId = refArticleId;
            return this;
        }

        public VideoLikeMoreRequestBuilder setOriginArticleId(String originArticleId) {
            this.originArticleId = originArticleId;
            return this;
        }

        /**
         * Each call creates a new, fully configured request.
         */
        public VideoLikeMoreRequest build() {
            return new VideoLikeMoreRequest(this);
        }
    }
}
