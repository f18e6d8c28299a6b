/*
 * Collects optional article and source fields through ReportBuilder, fixes them into a
 * ReportPayload at build(), and report() sends the non-empty ones as one event through
 * BossReporter.trackEventWithProperties. Only subFrom and enterFrom have chained setters. The
 * other fields are set by assigning the builder's public fields before build().
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * Boss统计的auto上报字段的可变部分
 */
public class ReportPayload {

    private Context context;

    private String from;
    private String subFrom;
    private String articleType;
    private String articleId;
    private String enterFrom;
    private String channel;
    private String weiboType;
    private String eventName;
    private String currentTab;
    private boolean enabled;

    /**
     * Copies the builder's values at build time, so changing the builder afterwards does not
     * affect this payload.
     */
    private ReportPayload(ReportBuilder builder) {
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

    public static ReportBuilder builder(Context context) {
        return new ReportBuilder(context);
    }

    public static final class ReportBuilder {

        public Context context;
        public String articleType;
        public String articleId;
        public String from;
        public String subFrom;
        public String eventName;
        public String enterFrom;
        public String channel;
        public String weiboType;
        public String currentTab;
        public boolean enabled;

        public ReportBuilder(Context context) {
            this.context = context;
        }

        /**
         * The argument is named from but sets subFrom, which report() sends as key_sub_from; the
         * from field is set only by assigning the public field.
         */
        public ReportBuilder subFrom(String from) {
            subFrom = from;
            return this;
        }

        public ReportPayload build() {
            return new ReportPayload(this);
        }

        public ReportBuilder enterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return this;
        }
    }

    public void report() {
        // Each key is added only when its value is neither null nor empty, as TextUtils.isEmpty
        // decides. Several keys differ from their field names: articleId goes out as articleID,
        // enterFrom as enter_from, and weiboType as weibo_type.
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();

        if (!TextUtils.isEmpty(this.from)) {
            p.put("from", this.from);
        }
        if (!TextUtils.isEmpty(this.subFrom)) {
            p.put("key_sub_from", this.subFrom);
        }
        if (!TextUtils.isEmpty(this.articleType)) {
            p.put("articleType", this.articleType);
        }
        if (!TextUtils.isEmpty(this.articleId)) {
            p.put("articleID", this.articleId);
        }
        if (!TextUtils.isEmpty(this.enterFrom)) {
            p.put("enter_from", this.enterFrom);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            p.put("channel", this.channel);
        }
        if (!TextUtils.isEmpty(this.weiboType)) {
            p.put("weibo_type", this.weiboType);
        }
        if (!TextUtils.isEmpty(this.currentTab)) {
            p.put("currentTab", this.currentTab);
        }

        // Even with every field empty, the event is still sent, carrying only the common keys that
        // BossReporter adds on its pool thread.
        BossReporter.trackEventWithProperties(context, eventName, p);
    }
}
