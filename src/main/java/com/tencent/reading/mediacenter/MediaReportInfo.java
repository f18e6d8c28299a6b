/*
 * Builds and sends one analytics event. Callers get a builder from newBuilder and fill it through
 * setters or its public fields. build copies the values into a new info, and report puts each set
 * value into a properties map under its own key before sending it under the event key.
 */
package com.tencent.reading.mediacenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class MediaReportInfo {
    private Context context;
    private String pageId;
    private String eventKey;
    private String mediaId;
    private String mediaName;
    private String status;
    private String channelId;
    private String articleType;
    private String articleId;
    private int duration;
    private String startFrom;

    /**
     * Copies the builder's values at build time, so later builder changes do not reach an info
     * that is already built.
     */
    private MediaReportInfo(MediaReportInfoBuilder builder) {
        this.context = builder.context;
        this.pageId = builder.pageId;
        this.eventKey = builder.eventKey;
        this.mediaId = builder.mediaId;
        this.mediaName = builder.mediaName;
        this.status = builder.status;
        this.channelId = builder.channelId;
        this.articleType = builder.articleType;
        this.articleId = builder.articleId;
        this.duration = builder.duration;
        this.startFrom = builder.startFrom;
    }

    public static MediaReportInfoBuilder newBuilder(Context context) {
        return new MediaReportInfoBuilder(context);
    }

    /**
     * Null or empty strings are left out of the map rather than sent blank; note the key spellings
     * differ, such as "articleID" against "media_id".
     */
    public void report() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(pageId)) {
            propertiesSafeWrapper.put("pageId", pageId);
        }
        if (!TextUtils.isEmpty(mediaId)) {
            propertiesSafeWrapper.put("media_id", mediaId);
        }
        if (!TextUtils.isEmpty(mediaName)) {
            propertiesSafeWrapper.put("media_name", mediaName);
        }
        if (!TextUtils.isEmpty(status)) {
            propertiesSafeWrapper.put("status", status);
        }
        if (!TextUtils.isEmpty(channelId)) {
            propertiesSafeWrapper.put("channelId", channelId);
        }
        if (!TextUtils.isEmpty(articleType)) {
            propertiesSafeWrapper.put("articleType", articleType);
        }
        if (!TextUtils.isEmpty(articleId)) {
            propertiesSafeWrapper.put("articleID", articleId);
        }
        // A duration of 0 counts as unset: 0 or less is omitted, while 15 is sent as 15.
        if (duration > 0) {
            propertiesSafeWrapper.put("duration", duration);
        }
        if (!TextUtils.isEmpty(startFrom)) {
            propertiesSafeWrapper.put("start_from", startFrom);
        }
        // The event key is passed as is, with no empty check.
        BossReporter.trackEventWithProperties(context, eventKey, propertiesSafeWrapper);
    }

    /**
     * Only duration, event key and start-from have setters; the remaining fields are public and
     * are assigned directly.
     */
    public static final class MediaReportInfoBuilder {
        public int duration;
        public String pageId;
        public String eventKey;
        public String mediaId;
        public String mediaName;
        public String status;
        public String channelId;
        public String articleType;
        public String articleId;
        public String startFrom;
        public Context context;

        /**
         * The context is fixed when the builder is made and is handed to the reporter when the
         * event is sent.
         */
        private MediaReportInfoBuilder(Context context) {
            this.context = context;
        }

        public MediaReportInfoBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public MediaReportInfoBuilder setEventKey(String eventKey) {
            this.eventKey = eventKey;
            return this;
        }

        public MediaReportInfo build() {
            return new MediaReportInfo(this);
        }

        public MediaReportInfoBuilder setStartFrom(String s) {
            startFrom = s;
            return this;
        }
    }
}
