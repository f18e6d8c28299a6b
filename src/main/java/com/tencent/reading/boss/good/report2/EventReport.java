/*
 * Sends a named custom event through BossReporter.trackCustomEventNew after copying the default
 * params and then every custom param into one PropertiesSafeWrapper. validate does nothing, so the
 * only check is the event id test in report.
 */
package com.tencent.reading.boss.good.report2;

import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReport extends BaseReport {

    private String eventId;

    private EventReport() {}

    public static EventReport create() {
        return new EventReport();
    }

    public EventReport setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public EventReport addParam(String key, Object value) {
        putParam(key, value);
        return this;
    }

    /**
     * This is the only way to set enabled from outside the package. Without it, the event is
     * tracked with enabled false.
     */
    public EventReport setReportable(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    void report(PropertiesSafeWrapper params, JSONObject customParams) {
        // A null or empty event id drops the report without any output.
        if (TextUtils.isEmpty(eventId)) return;
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        Iterator<String> it = customParams.keys();
        // If a JSONException occurs while copying, the copy stops at that key, but the event is
        // still tracked with whatever was copied so far.
        try {
            props.putAll(params);
            while (it.hasNext()) {
                String key = it.next();
                props.put(key, customParams.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BossReporter.trackCustomEventNew(eventId, props, enabled);
    }

    @Override
    void validate() {

    }
}
