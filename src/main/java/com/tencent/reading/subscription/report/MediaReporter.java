/*
 * Gathers media-related values through a builder and sends them as one custom event through
 * BossReporter. build copies the builder's values into a reporter. report then puts each non-empty
 * value under its property key and tracks the event named by setEventName.
 */
package com.tencent.reading.subscription.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class MediaReporter {
    private String category;
    private String channelId;
    private Context context;
    private String currentTab;
    private String eventName;
    private String from;
    private String mediaId;
    private String mediaName;
    private String mediaRecommendReason;
    private String recommendMediaCardPosition;
    private String recommendMediaCardType;
    private String status;

    public static MediaReporterBuilder newBuilder(Context context) {
        return new MediaReporterBuilder(context);
    }

    /**
     * The value passed to setCategory lands in category, setStatus's in status, and setChannelId's
     * in channelId.
     */
    private MediaReporter(MediaReporterBuilder mediaReporterBuilder) {
        this.context = mediaReporterBuilder.context;
        this.from = mediaReporterBuilder.from;
        this.eventName = mediaReporterBuilder.eventName;
        this.mediaId = mediaReporterBuilder.mediaId;
        this.mediaName = mediaReporterBuilder.category;
        this.mediaRecommendReason = mediaReporterBuilder.status;
        this.category = mediaReporterBuilder.channelId;
        this.status = mediaReporterBuilder.statusValue;
        this.channelId = mediaReporterBuilder.channelIdValue;
        this.recommendMediaCardType = mediaReporterBuilder.recommendMediaCardType;
        this.recommendMediaCardPosition = mediaReporterBuilder.recommendMediaCardPosition;
        this.currentTab = mediaReporterBuilder.currentTab;
    }

    public static final class MediaReporterBuilder {
        private String category;
        private String channelId;
        private Context context;
        private String currentTab;
        private String eventName;
        private String from;
        private String mediaId;
        private String recommendMediaCardPosition;
        private String recommendMediaCardType;
        private String status;
        /**
         * Hold the values written by setStatus and setChannelId, which the reporter copies into
         * its status and channelId fields.
         */
        private String statusValue;
        private String channelIdValue;

        private MediaReporterBuilder(Context context) {
            this.context = context;
        }

        public MediaReporterBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public MediaReporterBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public MediaReporterBuilder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * Whatever the parameter is called, this value is sent under the category property.
         */
        public MediaReporterBuilder setCategory(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public MediaReporterBuilder setStatus(String statusValue) {
            this.statusValue = statusValue;
            return this;
        }

        public MediaReporterBuilder setChannelId(String channelIdValue) {
            this.channelIdValue = channelIdValue;
            return this;
        }

        public MediaReporter build() {
            return new MediaReporter(this);
        }
    }

    /**
     * A value is added only when TextUtils.isEmpty is false, so null and empty strings are left
     * out rather than sent blank. Example: from "list" with mediaId "" gives a property set
     * holding only from=list. The context and event name are passed on unchecked.
     */
    public void report() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(this.from)) {
            propertiesSafeWrapper.put("from", this.from);
        }
        if (!TextUtils.isEmpty(this.mediaId)) {
            propertiesSafeWrapper.put("media_id", this.mediaId);
        }
        if (!TextUtils.isEmpty(this.mediaName)) {
            propertiesSafeWrapper.put("media_name", this.mediaName);
        }
        if (!TextUtils.isEmpty(this.mediaRecommendReason)) {
            propertiesSafeWrapper.put("media_recommend_reason", this.mediaRecommendReason);
        }
        if (!TextUtils.isEmpty(this.category)) {
            propertiesSafeWrapper.put("category", this.category);
        }
        if (!TextUtils.isEmpty(this.status)) {
            propertiesSafeWrapper.put("status", this.status);
        }
        if (!TextUtils.isEmpty(this.channelId)) {
            propertiesSafeWrapper.put("channelId", this.channelId);
        }
        if (!TextUtils.isEmpty(this.recommendMediaCardType)) {
            propertiesSafeWrapper.put("recommend_media_card_type", this.recommendMediaCardType);
        }
        if (!TextUtils.isEmpty(this.recommendMediaCardPosition)) {
            // Card position is the one property whose key carries a key_ prefix.
            propertiesSafeWrapper.put("key_recommend_media_card_position", this.recommendMediaCardPosition);
        }
        if (!TextUtils.isEmpty(this.currentTab)) {
            propertiesSafeWrapper.put("currentTab", this.currentTab);
        }
        BossReporter.trackCustomEventWithProps(this.context, this.eventName, propertiesSafeWrapper);
    }
}
