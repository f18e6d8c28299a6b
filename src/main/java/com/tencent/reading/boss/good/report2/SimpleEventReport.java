/*
 * Sends a client operation event through ClientOperationReport.report, identified by the event id
 * fixed at creation, with an optional label and custom params from BaseReport.
 */
package com.tencent.reading.boss.good.report2;

import com.tencent.reading.boss.good.report.ClientOperationReport;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 客户端运营行为上报
 */
public class SimpleEventReport extends BaseReport {

    private final String eventId;

    /**
     * pageName, moduleName and value have no setters, so they are always sent as "".
     */
    private String pageName = "";
    private String moduleName = "";
    /**
     * Stays null unless setLabel is called. validate does not normalize it.
     */
    private String label;
    private String value = "";

    private SimpleEventReport(String eventId) {
        this.eventId = eventId;
    }

    public static SimpleEventReport create(String eventId) {
        return new SimpleEventReport(eventId);
    }

    public SimpleEventReport setLabel(String label) {
        this.label = label;
        return this;
    }

    public SimpleEventReport addParam(String key, Object value) {
        putParam(key, value);
        return this;
    }

    @Override
    void validate() {
    }

    @Override
    void report(PropertiesSafeWrapper params, JSONObject customParams) {
        // enabled stays false unless same-package code calls setEnabled.
        ClientOperationReport.report(
                params,
                eventId,
                pageName,
                moduleName,
                label,
                value,
                customParams,
                enabled
        );
    }
}
