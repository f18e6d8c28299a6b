/*
 * Carries the properties of one self-media report event and sends them through BossReporter. A
 * Builder gathers the values through chained setters, build copies them into a new event, and
 * report turns each non-empty value into a property under a fixed report key before tracking the
 * event by its name. Fields left null or empty are left out of the properties rather than sent as
 * blanks. The event's fields are private and have no setters, so they stay as built.
 */
package com.tencent.reading.subscription.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * 自媒体相关的公共观察点
 */

public class MediaReportEvent {

    /**
     * Context handed to BossReporter when the event is tracked.
     */
    private Context context;
    /**
     * 入口
     */
    private String from;
    /**
     * 自媒体id
     */
    private String mediaId;
    /**
     * 自媒体名字
     */
    private String mediaName;
    /**
     * 推荐理由
     */
    private String recommendReason;
    /**
     * 分类
     */
    private String category;
    /**
     * 订阅状态
     */
    private String status;
    /**
     * 频道id
     */
    private String channelId;
    /**
     * 推荐卡片类型
     */
    private String recommendCardType;
    /**
     * 推荐卡片位置
     */
    private String cardPosition;
    /**
     * 事件点名字
     */
    private String eventName;
    /**
     * 所在 tab
     */
    private String currentTab;

    /**
     * Starting point for building an event; the context is the only value the Builder needs up
     * front.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Copies every Builder field, so changing the Builder after build does not affect an event
     * already built.
     */
    private MediaReportEvent(Builder builder) {
        this.context = builder.context;
        this.from = builder.from;
        this.eventName = builder.eventName;
        this.mediaId = builder.mediaId;
        this.mediaName = builder.mediaName;
        this.recommendReason = builder.recommendReason;
        this.category = builder.category;
        this.status = builder.status;
        this.channelId = builder.channelId;
        this.recommendCardType = builder.recommendCardType;
        this.cardPosition = builder.cardPosition;
        this.currentTab = builder.currentTab;
    }

    /**
     * Builds a fresh property set on each call, so report can be called more than once. Several
     * property names differ from the field names: recommendReason goes out as
     * media_recommend_reason and cardPosition as key_recommend_media_card_position. Example: with
     * only mediaId "m1" and status "1" set, the properties hold exactly media_id=m1 and status=1.
     * eventName is passed on even when it was never set.
     */
    public void report() {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(from)) prop.put("from", from);
        if (!TextUtils.isEmpty(mediaId)) prop.put("media_id", mediaId);
        if (!TextUtils.isEmpty(mediaName))
            prop.put("media_name", mediaName);
        if (!TextUtils.isEmpty(recommendReason))
            prop.put("media_recommend_reason", recommendReason);
        if (!TextUtils.isEmpty(category)) prop.put("category", category);
        if (!TextUtils.isEmpty(status)) prop.put("status", status);
        if (!TextUtils.isEmpty(channelId)) prop.put("channelId", channelId);
        if (!TextUtils.isEmpty(recommendCardType)) {
            prop.put("recommend_media_card_type", recommendCardType);
        }
        if (!TextUtils.isEmpty(cardPosition)) {
            prop.put("key_recommend_media_card_position", cardPosition);
        }
        if (!TextUtils.isEmpty(currentTab)) prop.put("currentTab", currentTab);
        BossReporter.trackEventWithProperties(context, eventName, prop);
    }

    /**
     * Fields are public and are read directly by the event constructor.
     */
    public static final class Builder {
        /**
         * Set by the constructor; no setter exists for it, though the field is public.
         */
        public Context context;
        public String from;
        public String mediaId;
        public String mediaName;
        public String recommendReason;
        public String category;
        public String status;
        public String channelId;
        public String recommendCardType;
        public String cardPosition;
        public String eventName;
        public String currentTab;

        /**
         * Private, so a Builder can only come from MediaReportEvent.newBuilder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * Can be called repeatedly; each call returns a separate event holding the values set so
         * far.
         */
        public MediaReportEvent build() {
            return new MediaReportEvent(this);
        }

        /**
         * The event name is what BossReporter tracks; the other setters only add properties.
         */
        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setMediaName(String mediaName) {
            this.mediaName = mediaName;
            return this;
        }

        public Builder setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setRecommendCardType(String recommendCardType) {
            this.recommendCardType = recommendCardType;
            return this;
        }

        public Builder setCardPosition(String cardPosition) {
            this.cardPosition = cardPosition;
            return this;
        }

        public Builder setCurrentTab(String currentTab) {
            this.currentTab = currentTab;
            return this;
        }
    }
}
