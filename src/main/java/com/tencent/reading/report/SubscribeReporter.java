/*
 * Builds a subscription-related event through a fluent Builder and sends it to BossReporter under
 * the caller's event name. Optional string fields go into the payload only when non-empty, while
 * the subscription state is always sent, so a builder whose setSubState was never called reports
 * false. As in ArticleReporter, build copies the builder's values into a new reporter.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.PropertiesSafeWrapper;

public class SubscribeReporter {
    private boolean subState;
    private String mediaId;
    private String eventName;
    private String rssCatId;
    private String categoryName;
    private String source;
    private Context context;


    private SubscribeReporter(Builder builder) {
        this.context = builder.context;
        this.eventName = builder.eventName;
        this.rssCatId = builder.rssCatId;
        this.mediaId = builder.mediaId;
        this.subState = builder.subState;
        this.categoryName = builder.categoryName;
        this.source = builder.source;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 报告事件
     */
    public void report() {
        // Keys are fixed: rssCatId becomes "boss_rss_cat_id", categoryName becomes
        // "boss_rss_cat_name", and mediaId becomes "mediaID", the same key ArticleReporter uses
        // for a media id.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();

        if (!TextUtils.isEmpty(rssCatId)) {
            properties.put("boss_rss_cat_id", rssCatId);
        }

        if (!TextUtils.isEmpty(mediaId)) {
            properties.put("mediaID", mediaId);
        }

        if (!TextUtils.isEmpty(categoryName)) {
            properties.put("boss_rss_cat_name", categoryName);
        }

        // Where the media row was shown, as its screen names it.
        if (!TextUtils.isEmpty(source)) {
            properties.put("source", source);
        }

        // Put with no check because a boolean can be neither null nor empty; setSubState(true)
        // sends sub_state=true.
        properties.put("sub_state", subState);

        // eventName is not checked here either, so an unset name is passed through as null.
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }


    public static final class Builder {
        /**
         * A primitive boolean starts as false, which is the value report sends when the setter is
         * skipped.
         */
        public boolean subState;
        public String mediaId;
        public String eventName;
        public String rssCatId;
        public String categoryName;
        public String source;
        public Context context;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setRssCatId(String val) {
            rssCatId = val;
            return this;
        }

        public Builder setSubState(boolean val) {
            subState = val;
            return this;
        }


        public SubscribeReporter build() {
            return new SubscribeReporter(this);
        }

        public Builder setMediaId(String val) {
            mediaId = val;
            return this;
        }

        public Builder setEventName(String val) {
            eventName = val;
            return this;
        }

        public Builder setCategoryName(String val) {
            categoryName = val;
            return this;
        }

        public Builder setSource(String val) {
            source = val;
            return this;
        }
    }
}
