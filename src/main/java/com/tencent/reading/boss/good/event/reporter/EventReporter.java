package com.tencent.reading.boss.good.event.reporter;

import com.tencent.reading.boss.good.params.wrapper.ReportParamsBuilder;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventReporter is the base class of all reporters those are used to report
 * event to BOSS platform.
 *
 * Once valid data is logged, you can send it via {@code send()} anywhere
 * you want.
 *
 * Common params are added to property object once {@code send()} is called.
 * You NEED NOT add common params to property object yourself.
 */
public abstract class EventReporter {

    /**
     * Passed along with the event to tell whether it should be delivered immediately.
     */
    public boolean realtime;

    private JSONObject params = new JSONObject();

    /**
     * In this method, given event params are normalized and checked before reporting.
     */
    abstract void validate();

    /**
     * Send an event to BOSS platform with prepared parameters.
     * @param properties property object, won't be modified during the call. Use NULL if you have no custom property.
     */
    public void send(PropertiesSafeWrapper properties) {
        // Subclasses normalize their fields here before report() reads them, so this call must
        // stay ahead of report().
        validate();

        // Custom properties are added after the common ones, so a custom key with the same name
        // replaces the common value.
        PropertiesSafeWrapper params = ReportParamsBuilder.buildParams(false);
        if (properties != null) {
            params.putAll(properties);
        }

        report(params, this.params);
    }

    /**
     * This method performs real operation to deliver event to BOSS.
     * @param props non-nullable property object holding the common properties and the custom ones.
     */
    abstract void report(PropertiesSafeWrapper props, JSONObject params);

    /**
     * A JSONException is printed and swallowed, so a rejected name or value is simply left out of
     * the event.
     */
    void putParam(String name, Object value) {
        try {
            this.params.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    <T> void putParams(Map<String, T> params) {
        if (params == null || params.isEmpty()) {
            return;
        }

        // The try wraps the whole loop: the first failing entry stops the rest, while entries
        // already put stay in place.
        try {
            for (Map.Entry<String, T> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void mergeParams(JSONObject params) {
        if (params == null || params.length() == 0) {
            return;
        }

        // When nothing has been collected yet, the given object is kept by reference rather than
        // copied, so later putParam calls write into the caller's JSONObject.
        if (this.params.length() == 0) {
            this.params = params;
            return;
        }

        try {
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                // A key that already exists is overwritten by the merged value.
                this.params.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Send an event to BOSS platform with prepared parameters.
     */
    public void send() {
        // Null means only the common params are sent.
        send(null);
    }

}
