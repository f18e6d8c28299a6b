/*
 * Collects article event fields through a builder and sends them as one tracked event named by
 * action, adding each property only when it has a value. Only articleId, articleType, action and
 * status have setters; from, duration, channelId, mediaId and mediaName are public builder fields
 * assigned directly. The expected order is newBuilder, set fields, build, then report.
 */
package com.tencent.reading.stats.article;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * Article report
 */
public class ArticleReport {
    public static final class Builder {
        public String articleId;
        public String articleType;
        public String action;
        public Context context;
        public String from;
        public int duration;
        public String channelId;
        public String mediaId;
        public String mediaName;
        public String status;

        /**
         * Private, so newBuilder is the only way to get a builder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public ArticleReport build() {
            return new ArticleReport(this);
        }

        public Builder setArticleType(String articleType) {
            this.articleType = articleType;
            return this;
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }
    }

    private String articleId;
    private String articleType;
    private String action;
    private String from;
    private int duration;
    private String channelId;
    private String mediaId;
    private String mediaName;
    private String status;

    private Context context;

    /**
     * Copies every builder field, so changing the builder after build does not affect this report.
     */
    private ArticleReport(Builder builder) {
        this.context = builder.context;
        this.from = builder.from;
        this.action = builder.action;
        this.mediaId = builder.mediaId;
        this.mediaName = builder.mediaName;
        this.status = builder.status;
        this.channelId = builder.channelId;
        this.articleType = builder.articleType;
        this.articleId = builder.articleId;
        this.duration = builder.duration;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Null or empty strings are left out through TextUtils.isEmpty, and duration is added only
     * when positive; action is passed as the event name without a check. Keys are sent exactly as
     * written, including their mixed styles such as "media_id", "channelId" and "articleID".
     * Example: from "push" with duration 0 and nothing else set adds only the "from" property.
     */
    public void report() {
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(from)) {
            p.put("from", from);
        }
        if (!TextUtils.isEmpty(mediaId)) {
            p.put("media_id", mediaId);
        }
        if (!TextUtils.isEmpty(mediaName)) {
            p.put("media_name", mediaName);
        }
        if (!TextUtils.isEmpty(status)) {
            p.put("status", status);
        }

        if (!TextUtils.isEmpty(channelId)) {
            p.put("channelId", channelId);
        }

        if (!TextUtils.isEmpty(articleType)) {
            p.put("articleType", articleType);
        }

        if (!TextUtils.isEmpty(articleId)) {
            p.put("articleID", articleId);
        }
        if (duration > 0) {
            p.put("duration", duration);
        }

        BossReporter.trackEventWithProperties(context, action, p);
    }
}
