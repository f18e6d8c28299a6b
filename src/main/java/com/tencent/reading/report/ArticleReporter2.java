/*
 * Collects article report fields through a fluent Builder, copies them into a reporter, and sends
 * them as one tracking event. Callers chain setters on the Builder from builder(context), call
 * build(), then report(). report() turns each non-empty field into a named property and hands the
 * set, with the event name, to BossReporter.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ArticleReporter2 {
    /**
     * Property key for the article id; every other key in report() is written inline.
     */
    private static final String KEY_ARTICLE_ID = "articleID";

    private String articleId;
    private String articleType;
    private Context context;
    private String currentTab;
    private String eventName;
    private String from;
    private String channel;
    private String enterFrom;
    private String weiboType;
    private String subFrom;
    private boolean enabled;

    /**
     * Copies each Builder field at build time, so later changes to the Builder do not reach a
     * reporter already built.
     */
    private ArticleReporter2(Builder builder) {
        this.context = builder.context;
        this.articleType = builder.articleType;
        this.articleId = builder.articleId;
        this.from = builder.from;
        this.subFrom = builder.subFrom;
        this.eventName = builder.eventName;
        this.enterFrom = builder.enterFrom;
        this.channel = builder.channel;
        this.weiboType = builder.weiboType;
        this.enabled = builder.enabled;
        this.currentTab = builder.currentTab;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }


    /**
     * Only fields that are neither null nor empty become properties. For example, from "push" with
     * an empty channel and every other field unset yields just from=push. The event name itself is
     * not checked and goes to BossReporter as is.
     */
    public void report() {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(this.from)) {
            prop.put("from", this.from);
        }
        if (!TextUtils.isEmpty(this.subFrom)) {
            prop.put("key_sub_from", this.subFrom);
        }
        if (!TextUtils.isEmpty(this.articleType)) {
            prop.put("articleType", this.articleType);
        }
        if (!TextUtils.isEmpty(this.articleId)) {
            prop.put(KEY_ARTICLE_ID, this.articleId);
        }
        if (!TextUtils.isEmpty(this.enterFrom)) {
            prop.put("enter_from", this.enterFrom);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            prop.put("channel", this.channel);
        }
        if (!TextUtils.isEmpty(this.weiboType)) {
            prop.put("weibo_type", this.weiboType);
        }
        if (!TextUtils.isEmpty(this.currentTab)) {
            prop.put("currentTab", this.currentTab);
        }
        BossReporter.trackEventWithProperties(this.context, this.eventName, prop);
    }

    /**
     * The fields are public, so callers can assign the ones that have no setter directly. Each
     * setter returns the same Builder for chaining.
     */
    public static final class Builder {
        public String articleId;
        public String articleType;
        public Context context;
        public String from;
        public String subFrom;
        public String eventName;
        public String enterFrom;
        public String channel;
        public String weiboType;
        public boolean enabled;
        public String currentTab;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a separate reporter from the field values at
         * that moment.
         */
        public ArticleReporter2 build() {
            return new ArticleReporter2(this);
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
    }
}
