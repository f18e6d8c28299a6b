/*
 * Collects article fields through a builder and sends them as one custom analytics event. Callers
 * chain the Builder setters, call build() to copy the values into an ArticleReport, then call
 * report(). report() turns the non-empty string fields into properties and hands them to
 * BossReporter under the chosen event name.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ArticleReport {
    private boolean enabled;
    private String articleType;
    private String articleId;
    private String from;
    private String subFrom;
    private String channel;
    private String eventName;
    private String enterFrom;
    private String weiboType;
    private String currentTab;

    private Context context;

    /**
     * Copies every builder field, so later setter calls on the same Builder do not change a report
     * that is already built.
     */
    private ArticleReport(Builder builder) {
        context = builder.context;
        articleType = builder.articleType;
        articleId = builder.articleId;
        from = builder.from;
        subFrom = builder.subFrom;
        eventName = builder.eventName;
        enterFrom = builder.enterFrom;
        channel = builder.channel;
        weiboType = builder.weiboType;
        enabled = builder.enabled;
        currentTab = builder.currentTab;
    }

    /**
     * A field is sent only when TextUtils.isEmpty rejects it as blank, so null and "" values are
     * left out rather than sent empty. For example, articleId "123" with every other field unset
     * yields the single property articleID=123.
     */
    public void report() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(from)) {
            propertiesSafeWrapper.put("from", from);
        }

        // Several property keys differ from the field names: subFrom goes out as key_sub_from,
        // articleId as articleID and enterFrom as enter_from.
        if (!TextUtils.isEmpty(subFrom)) {
            propertiesSafeWrapper.put("key_sub_from", subFrom);
        }

        if (!TextUtils.isEmpty(articleType)) {
            propertiesSafeWrapper.put("articleType", articleType);
        }

        if (!TextUtils.isEmpty(articleId)) {
            propertiesSafeWrapper.put("articleID", articleId);
        }

        if (!TextUtils.isEmpty(enterFrom)) {
            propertiesSafeWrapper.put("enter_from", enterFrom);
        }

        if (!TextUtils.isEmpty(channel)) {
            propertiesSafeWrapper.put("channel", channel);
        }
        if (!TextUtils.isEmpty(weiboType)) {
            propertiesSafeWrapper.put("weibo_type", weiboType);
        }
        if (!TextUtils.isEmpty(currentTab)) {
            propertiesSafeWrapper.put("currentTab", currentTab);
        }

        // eventName and context are passed through unchecked, so an event name the builder never
        // set goes out as null.
        BossReporter.trackCustomEventWithProps(context, eventName, propertiesSafeWrapper);
    }

    /**
     * Same as calling new Builder(context); it is the entry point for the fluent chain.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Only articleId, from, eventName, channel and currentTab have setters here. The other fields
     * keep their defaults (null or false), so report() never emits their keys from a report built
     * through this class.
     */
    public static final class Builder {
        private String articleId;
        private Context context;
        private String from;
        private String subFrom;
        private String eventName;
        private String articleType;
        private String enterFrom;
        private String channel;
        private String weiboType;
        private boolean enabled;
        private String currentTab;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCurrentTab(String currentTab) {
            this.currentTab = currentTab;
            return this;
        }

        /**
         * Each call makes a new ArticleReport from the current builder values, so one builder can
         * produce several reports.
         */
        public ArticleReport build() {
            return new ArticleReport(this);
        }

    }

}
