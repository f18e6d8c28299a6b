/*
 * Builds one analytics event through ChannelReportBuilder and sends it with BossReporter. Callers
 * use builder(), set the context, event name and optional source, then call build() and report().
 */
package com.tencent.reading.rss.channels.channel;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ChannelReport {

    private Context context;
    private String eventName;
    private String source;

    /**
     * Reads the builder's fields once, so changes made to the builder after build() do not affect
     * this report.
     */
    private ChannelReport(ChannelReportBuilder builder) {
        this.context = builder.context;
        this.eventName = builder.eventName;
        this.source = builder.source;
    }

    public static ChannelReportBuilder builder() {
        return new ChannelReportBuilder();
    }

    public void report() {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        // The "from" property is added only for a non-empty source. Otherwise the event goes out
        // with an empty property set.
        if (!TextUtils.isEmpty(source)) {
            props.put("from", source);
        }
        BossReporter.trackEventWithProperties(context, eventName,
                props);
    }

    public static final class ChannelReportBuilder {
        public Context context;
        public String eventName;
        public String source;

        /**
         * The private constructor makes ChannelReport.builder() the only way to get a builder.
         */
        private ChannelReportBuilder() {
        }

        public ChannelReportBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ChannelReportBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public ChannelReport build() {
            return new ChannelReport(this);
        }

        public ChannelReportBuilder setSource(String source) {
            this.source = source;
            return this;
        }
    }
}
