/*
 * Collects the fields of one media-center analytics event and sends them as a custom event named
 * by reportType. Callers start with builder(context), set values, call build() and then report().
 * The built object copies the values at build time, so later Builder changes do not affect it.
 */
package com.tencent.reading.mediacenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class MediaCenterReport {
    private Context context;
    private String pageId;
    private String reportType;
    private String mediaId;
    private String mediaName;
    private String status;
    private String channelId;
    private String articleType;
    private String articleId;
    private int duration;
    private String startFrom;

    private MediaCenterReport(Builder builder) {
        context = builder.context;
        pageId = builder.pageId;
        reportType = builder.reportType;
        mediaId = builder.mediaId;
        mediaName = builder.mediaName;
        status = builder.status;
        channelId = builder.channelId;
        articleType = builder.articleType;
        articleId = builder.articleId;
        duration = builder.duration;
        startFrom = builder.startFrom;
    }

    /**
     * Each setter returns the Builder itself so calls can be chained. The constructor is private,
     * so builder(Context) is the only way to get one.
     */
    public static final class Builder {

        private Context context;
        private String pageId;
        private String reportType;
        private String mediaId;
        private String mediaName;
        private String status;
        private String channelId;
        private String articleType;
        private String articleId;
        private int duration;
        private String startFrom;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder reportType(String reportType) {
            this.reportType = reportType;
            return this;
        }

        /**
         * Zero, the default when this is never called, keeps duration out of the sent properties.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder startFrom(String startFrom) {
            this.startFrom = startFrom;
            return this;
        }

        public MediaCenterReport build() {
            return new MediaCenterReport(this);
        }

    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Only non-empty strings are added, so a missing value is left out rather than sent as an
     * empty property. The keys use mixed styles (pageId, media_id, articleID) and are sent exactly
     * as written.
     */
    public void report() {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(pageId)) {
            prop.put("pageId", pageId);
        }
        if (!TextUtils.isEmpty(mediaId)) {
            prop.put("media_id", mediaId);
        }
        if (!TextUtils.isEmpty(mediaName)) {
            prop.put("media_name", mediaName);
        }
        if (!TextUtils.isEmpty(status)) {
            prop.put("status", status);
        }
        if (!TextUtils.isEmpty(channelId)) {
            prop.put("channelId", channelId);
        }
        if (!TextUtils.isEmpty(articleType)) {
            prop.put("articleType", articleType);
        }
        if (!TextUtils.isEmpty(articleId)) {
            prop.put("articleID", articleId);
        }
        if (duration > 0) {
            prop.put("duration", duration);
        }
        if (!TextUtils.isEmpty(startFrom)) {
            prop.put("start_from", startFrom);
        }
        // The event name comes from reportType, and the context is passed along with the assembled
        // properties.
        BossReporter.trackCustomEventWithProps(context, reportType, prop);
    }
}
