/*
 * Collects optional event properties through a Builder and sends them in a single BossReporter
 * call under the chosen event id. report() copies only non-empty strings and a positive duration
 * into a PropertiesSafeWrapper, so unset fields are left out rather than sent blank. The Builder
 * has setters only for event id, from, article id and duration. Its other fields are public and
 * can be assigned directly before build().
 */
package com.tencent.reading.bixin.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class EventReporter {
    /**
     * Each builder field is copied into this instance, so reassigning builder fields after build()
     * does not change this reporter.
     */
    private EventReporter(Builder builder) {
        this.context = builder.context;
        this.from = builder.from;
        this.eventId = builder.eventId;
        this.mediaId = builder.mediaId;
        this.mediaName = builder.mediaName;
        this.status = builder.status;
        this.channelId = builder.channelId;
        this.articleType = builder.articleType;
        this.articleId = builder.articleId;
        this.duration = builder.duration;
    }

    private Context context;
    private String from;
    private String eventId;
    private String mediaId;
    private String mediaName;
    private String status;
    private String channelId;
    private String articleType;
    private String articleId;
    private int duration;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Property keys do not all match the field names: articleId is sent as "articleID", and
     * mediaId and mediaName become "media_id" and "media_name".
     */
    public void report() {
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(from)) {
            wrapper.put("from", from);
        }
        if (!TextUtils.isEmpty(mediaId)) {
            wrapper.put("media_id", mediaId);
        }
        if (!TextUtils.isEmpty(mediaName)) {
            wrapper.put("media_name", mediaName);
        }
        if (!TextUtils.isEmpty(status)) {
            wrapper.put("status", status);
        }
        if (!TextUtils.isEmpty(channelId)) {
            wrapper.put("channelId", channelId);
        }
        if (!TextUtils.isEmpty(articleType)) {
            wrapper.put("articleType", articleType);
        }
        if (!TextUtils.isEmpty(articleId)) {
            wrapper.put("articleID", articleId);
        }
        // A zero or negative duration is omitted. This includes the default 0 when setDuration was
        // never called.
        if (duration > 0) {
            wrapper.put("duration", duration);
        }
        // eventId is passed as is, even when null or empty. Only the properties are filtered.
        BossReporter.trackEventWithProperties(context, eventId, wrapper);
    }


    public static final class Builder {
        public Context context;
        public String eventId;
        public String from;
        public String mediaId;
        public String mediaName;
        public String status;
        public String channelId;
        public String articleType;
        public String articleId;
        public int duration;

        /**
         * The constructor is private, so a Builder can only be obtained through newBuilder. That
         * call fixes the context that report() later uses.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }


        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public EventReporter build() {
            return new EventReporter(this);
        }
    }
}
