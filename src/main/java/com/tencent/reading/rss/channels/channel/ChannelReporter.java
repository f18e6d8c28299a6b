/*
 * Collects a context, event name and optional source through the nested builder, then report
 * passes them to BossReporter.trackCustomEventWithProps as one custom event. Builder setters may
 * be chained in any order, and build copies the current values into a new instance.
 */
package com.tencent.reading.rss.channels.channel;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * 频道相关统计类
 */
public class ChannelReporter {
    private Context context;
    private String eventName;
    private String from;

    /**
     * Copies the builder's values once, so later setter calls on the same builder do not change
     * this reporter.
     */
    private ChannelReporter(Builder builder) {
        this.context = builder.context;
        this.eventName = builder.eventName;
        this.from = builder.from;
    }

    public void report() {
        PropertiesSafeWrapper params = new PropertiesSafeWrapper();
        // A null or empty source is left out, so the event is then sent with empty properties.
        if(!TextUtils.isEmpty(from)) {
            params.put("from", from);
        }
        BossReporter.trackCustomEventWithProps(context, eventName, params);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private String eventName;
        private String from;

        private Builder() {
        }

        public Builder setEventName(String evtName) {
            this.eventName = evtName;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * Unset fields stay null, since build performs no checks.
         */
        public ChannelReporter build() {
            return new ChannelReporter(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
