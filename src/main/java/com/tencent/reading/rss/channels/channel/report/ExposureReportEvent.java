/*
 * Report event whose built payload is the set string map, serialized to JSON with fastjson.
 */
package com.tencent.reading.rss.channels.channel.report;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.module.rad.report.BaseEvent;

import java.util.HashMap;

public class ExposureReportEvent extends BaseEvent {

    private HashMap<String, String> reportMap;

    @Override
    public String build() {
        return JSON.toJSONString(reportMap);
    }

    /**
     * Returns this so the setter can be chained where the event is created.
     */
    public ExposureReportEvent setReportMap(HashMap<String, String> reportMap) {
        this.reportMap = reportMap;
        return this;
    }
}
