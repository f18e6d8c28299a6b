/*
 * Builds and sends one custom analytics event for discovery content. A caller gets a Builder from
 * builder(context), sets the report id, channel, article type and article id, and calls build,
 * which copies the builder's fields into a report that has no setters. report() then turns the
 * non-empty values into a property set and hands it to BossReporter.
 */
package com.tencent.reading.discovery.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class DiscoveryReport {
    private Context context;
    private String from;
    private String mediaId;
    private String mediaName;
    private String reportId;
    private String status;
    private String channelId;
    private String articleType;
    private String articleId;
    private int duration;

    /**
     * Collects the values for one report; its constructor is private, so instances come only from
     * DiscoveryReport.builder. Fields with no setter here keep their default null or zero.
     */
    public static final class Builder {
        private String articleId;
        private String articleType;
        private Context context;
        private int duration;
        private String from;
        private String mediaId;
        private String mediaName;
        private String reportId;
        private String status;
        private String channelId;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setReportId(String reportId) {
            this.reportId = reportId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setArticleType(String articleType) {
            this.articleType = articleType;
            return this;
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public DiscoveryReport build() {
            return new DiscoveryReport(this);
        }
    }

    /**
     * Copies each builder field once, so later changes to the builder do not reach a report that
     * was already built.
     */
    private DiscoveryReport(Builder builder) {
        this.context = builder.context;
        this.from = builder.from;
        this.reportId = builder.reportId;
        this.mediaId = builder.mediaId;
        this.mediaName = builder.mediaName;
        this.status = builder.status;
        this.channelId = builder.channelId;
        this.articleType = builder.articleType;
        this.articleId = builder.articleId;
        this.duration = builder.duration;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Only non-empty strings become properties, and duration only when it is positive, so unset
     * fields are left out instead of being sent as null or zero. A report with only a channel id
     * set sends just channelId. Some keys differ from the field names, such as articleID and
     * media_id.
     */
    public void report() {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(this.from)) {
            props.put("from", this.from);
        }
        if (!TextUtils.isEmpty(this.mediaId)) {
            props.put("media_id", this.mediaId);
        }
        if (!TextUtils.isEmpty(this.mediaName)) {
            props.put("media_name", this.mediaName);
        }
        if (!TextUtils.isEmpty(this.status)) {
            props.put("status", this.status);
        }
        if (!TextUtils.isEmpty(this.channelId)) {
            props.put("channelId", this.channelId);
        }
        if (!TextUtils.isEmpty(this.articleType)) {
            props.put("articleType", this.articleType);
        }
        if (!TextUtils.isEmpty(this.articleId)) {
            props.put("articleID", this.articleId);
        }
        if (this.duration > 0) {
            props.put("duration", this.duration);
        }
        // The context and reportId are passed on as they are, even when null.
        BossReporter.trackCustomEventWithProps(this.context, this.reportId, props);
    }
}
