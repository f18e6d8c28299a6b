/*
 * Sends one custom event through BossReporter with a set of optional subscription properties. A
 * builder collects the context, the event name and up to ten property values, and build copies
 * them into a reporter. report adds each non-empty value under its property key before tracking
 * the event. The rank, recommendation and channel-click reporters in this package build one
 * instance per event.
 */
package com.tencent.reading.subscription.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class SubscriptionReporter {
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

    /**
     * Each call returns a new builder, so values set for one event never carry into another.
     */
    public static SubscriptionReporterBuilder newBuilder(Context context) {
        return new SubscriptionReporterBuilder(context);
    }

    private SubscriptionReporter(SubscriptionReporterBuilder subscriptionReporterBuilder) {
        this.context = subscriptionReporterBuilder.context;
        this.from = subscriptionReporterBuilder.from;
        this.eventName = subscriptionReporterBuilder.eventName;
        this.mediaId = subscriptionReporterBuilder.mediaId;
        this.mediaName = subscriptionReporterBuilder.mediaName;
        this.mediaRecommendReason = subscriptionReporterBuilder.mediaRecommendReason;
        this.category = subscriptionReporterBuilder.category;
        this.status = subscriptionReporterBuilder.status;
        this.channelId = subscriptionReporterBuilder.channelId;
        this.recommendMediaCardType = subscriptionReporterBuilder.recommendMediaCardType;
        this.recommendMediaCardPosition = subscriptionReporterBuilder.recommendMediaCardPosition;
        this.currentTab = subscriptionReporterBuilder.currentTab;
    }

    /**
     * Every setter stores its argument as given, null included, and returns the builder for
     * chaining; fields never set stay null and are left out of the report.
     */
    public static final class SubscriptionReporterBuilder {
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

        private SubscriptionReporterBuilder(Context context) {
            this.context = context;
        }

        public SubscriptionReporterBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public SubscriptionReporterBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public SubscriptionReporterBuilder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public SubscriptionReporterBuilder setMediaName(String mediaName) {
            this.mediaName = mediaName;
            return this;
        }

        public SubscriptionReporterBuilder setMediaRecommendReason(String mediaRecommendReason) {
            this.mediaRecommendReason = mediaRecommendReason;
            return this;
        }

        public SubscriptionReporterBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public SubscriptionReporterBuilder setStatus(String status) {
            this.status = status;
            return this;
        }

        public SubscriptionReporterBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public SubscriptionReporterBuilder setRecommendMediaCardType(String recommendMediaCardType) {
            this.recommendMediaCardType = recommendMediaCardType;
            return this;
        }

        public SubscriptionReporterBuilder setRecommendMediaCardPosition(String recommendMediaCardPosition) {
            this.recommendMediaCardPosition = recommendMediaCardPosition;
            return this;
        }

        public SubscriptionReporterBuilder setCurrentTab(String currentTab) {
            this.currentTab = currentTab;
            return this;
        }

        /**
         * Each build makes a new reporter from the builder's values at that moment, so one builder
         * can yield several reports that differ only in what was set between builds.
         */
        public SubscriptionReporter build() {
            return new SubscriptionReporter(this);
        }
    }

    /**
     * Values are skipped when TextUtils.isEmpty is true, so a property left unset and one set to
     * "" look the same to the receiver. Example: boss_subfeed_click with channelId set and
     * currentTab null sends only channelId. The event name and context go through unchecked.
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
