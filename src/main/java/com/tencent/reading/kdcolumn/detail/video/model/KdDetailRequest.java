/*
 * Describes the topic-detail request: a builder gathers the topic id, jump id, has-index flag and
 * sync cookie, and the private constructor copies them into fields that @RequestParam maps to the
 * query names topic_id, jump_id, has_index and sync_cookie. The URL is the configured API host
 * followed by getKdTopicDetail.
 */
package com.tencent.reading.kdcolumn.detail.video.model;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.reading.http.RequestParam;

/**
 * 视频详情页请求
 */
public class KdDetailRequest extends BaseHttpRequest<KdDetailResponse> {

    @RequestParam(paramName = "topic_id", note = "栏目id")
    private int topicId;

    @RequestParam(paramName = "jump_id", note = "需要跳转的锚点rowkey")
    private String jumpId;

    @RequestParam(paramName = "has_index", note = "是否需要列表，0-不需要列表，1-需要列表")
    private int hasIndex;

    @RequestParam(paramName = "sync_cookie", note = "翻页用的字符串，第一页填空")
    private String syncCookie;

    /**
     * prepare() is called last, after every annotated field has received its builder value.
     */
    private KdDetailRequest(Builder builder) {
        topicId = builder.topicId;
        jumpId = builder.jumpId;
        hasIndex = builder.hasIndex;
        syncCookie = builder.syncCookie;
        prepare();
    }

    @Override
    protected String getUrlPath() {
        return ApiConfig.apiHost + "getKdTopicDetail";
    }

    /**
     * Setters return the builder for chaining; any value not set stays 0 or null when build()
     * runs.
     */
    public static final class Builder {
        public int topicId;
        public String jumpId;
        public int hasIndex;
        public String syncCookie;

        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setTopicId(int topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder setJumpId(String jumpId) {
            this.jumpId = jumpId;
            return this;
        }

        public KdDetailRequest build() {
            return new KdDetailRequest(this);
        }

        public Builder setHasIndex(int hasIndex) {
            this.hasIndex = hasIndex;
            return this;
        }

        public Builder setSyncCookie(String syncCookie) {
            this.syncCookie = syncCookie;
            return this;
        }
    }
}
