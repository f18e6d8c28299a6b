/*
 * Sends an event under a caller-chosen name to BossReporter.trackCustomEventNew, flattening the
 * common properties and the JSON params into one PropertiesSafeWrapper. Nothing is sent when the
 * name is null or empty.
 */
package com.tencent.reading.boss.good.event.reporter;

import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class used to report custom event those does not included in default event list.
 */
public class CustomEventReporter extends EventReporter {

    private String eventName;

    private CustomEventReporter() {
        /* Keep this blank */
    }

    public static CustomEventReporter create() {
        return new CustomEventReporter();
    }

    public CustomEventReporter setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public CustomEventReporter addParam(String name, Object value) {
        putParam(name, value);
        return this;
    }

    public CustomEventReporter setRealtime(boolean realtime) {
        this.realtime = realtime;
        return this;
    }

    @Override
    void validate() {
        /* Keep this blank */
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        if (TextUtils.isEmpty(this.eventName)) {
            return;
        }

        // Builds a new wrapper instead of adding to props; the common properties go in first, then
        // each params entry is put under its own name.
        PropertiesSafeWrapper eventParams = new PropertiesSafeWrapper();
        Iterator<String> paramNames = params.keys();
        try {
            //ensure properties has the default param.
            eventParams.putAll(props);
            while (paramNames.hasNext()) {
                String paramName = paramNames.next();
                eventParams.put(paramName, params.get(paramName));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BossReporter.trackCustomEventNew(this.eventName, eventParams, realtime);
    }

}
