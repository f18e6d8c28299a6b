/*
 * Bus event asking for a subscribed-channel change report. It carries a caller-supplied report
 * type and a fixed message; ReportTypeValue is an empty runtime marker.
 */
package com.tencent.reading.rss.channels.channel.upload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ReportChannelEvent extends BaseEvent2 {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface ReportTypeValue {

    }

    public ReportChannelEvent(Class<?> mClazz, @ReportTypeValue int reportTypevalue) {
        super(mClazz);
        // SubChannelReporter only logs this type. Every event leads to the same report of the
        // current selection.
        this.mEventType = reportTypevalue;
        this.mMsg = "channelChangeReport";
    }
}
