/*
 * Collects article-related values through a fluent Builder and, in report(), turns the non-empty
 * ones into a property set sent to BossReporter under the caller's event name. Callers get a
 * Builder from newBuilder or its constructor, chain setters, call build, then call report. Build
 * copies the builder's current values into a new reporter, so one builder can yield several
 * reporters, and later setter calls leave earlier reporters unchanged. Nothing is validated before
 * report, so a missing value simply drops out of the payload.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ArticleReporter {
    private String articleType;
    private String articleId;
    private String from;
    private String subFrom;
    private String eventName;
    private String enterFrom;
    private String recommendMediaCardType;
    private String recommendMediaCardPosition;
    private String mediaId;
    private Context context;


    /**
     * Copies every builder field by plain assignment, so the reporter keeps no link to the builder
     * afterwards.
     */
    private ArticleReporter(Builder builder) {
        this.context = builder.context;
        this.articleType = builder.articleType;
        this.articleId = builder.articleId;
        this.from = builder.from;
        this.subFrom = builder.subFrom;
        this.eventName = builder.eventName;
        this.enterFrom = builder.enterFrom;
        this.mediaId = builder.mediaId;
        this.recommendMediaCardType = builder.recommendMediaCardType;
        this.recommendMediaCardPosition = builder.recommendMediaCardPosition;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 报告事件
     */
    public void report() {
        // Each field is added only when TextUtils.isEmpty is false, so both null and "" are left
        // out; for example from="feed" with subFrom="" sends only the "from" key. Payload keys
        // differ from field names: articleId goes out as "articleID" and subFrom as
        // "key_sub_from".
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(from)) {
            properties.put("from", from);
        }
        if (!TextUtils.isEmpty(subFrom)) {
            properties.put("key_sub_from", subFrom);
        }
        if (!TextUtils.isEmpty(articleType)) {
            properties.put("articleType", articleType);
        }
        if (!TextUtils.isEmpty(articleId)) {
            properties.put("articleID", articleId);
        }
        if (!TextUtils.isEmpty(mediaId)) {
            properties.put("mediaID", mediaId);
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            properties.put("enter_from", enterFrom);
        }
        if (!TextUtils.isEmpty(recommendMediaCardType)) {
            properties.put("recommend_media_card_type", recommendMediaCardType);
        }
        if (!TextUtils.isEmpty(recommendMediaCardPosition)) {
            properties.put("key_recommend_media_card_position", recommendMediaCardPosition);
        }
        // eventName is passed on without any check, even when it was never set on the builder.
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }


    public static final class Builder {
        public String articleType;
        public String articleId;
        public String from;
        public String subFrom;
        public String eventName;
        /**
         * Like every builder field it is public; this class has no setter for it, so it is filled
         * only by assigning the field directly.
         */
        public String enterFrom;
        public String recommendMediaCardType;
        public String recommendMediaCardPosition;
        public String mediaId;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setArticleType(String val) {
            articleType = val;
            return this;
        }


        /**
         * Can be called more than once; each call makes a new reporter from the values the builder
         * holds at that moment.
         */
        public ArticleReporter build() {
            return new ArticleReporter(this);
        }

        public Builder setArticleId(String val) {
            articleId = val;
            return this;
        }

        public Builder setFrom(String val) {
            from = val;
            return this;
        }

        public Builder setSubFrom(String val) {
            subFrom = val;
            return this;
        }


        public Builder setEventName(String val) {
            eventName = val;
            return this;
        }

        public Builder setMediaId(String val) {
            mediaId = val;
            return this;
        }

        public Builder setRecommendMediaCardType(String val) {
            recommendMediaCardType = val;
            return this;
        }

        public Builder setRecommendMediaCardPosition(String val) {
            recommendMediaCardPosition = val;
            return this;
        }
    }
}
