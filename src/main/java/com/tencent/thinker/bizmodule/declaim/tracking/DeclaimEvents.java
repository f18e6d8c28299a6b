/*
 * Sends one custom "declaim_event" report per call through BossReporter, carrying the event code
 * and a message as properties.
 */
package com.tencent.thinker.bizmodule.declaim.tracking;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;

import java.util.Properties;

public class DeclaimEvents {
    /**
     * These codes go out as eventType. PluginPreparer sends 1 through 5.
     */
    public static int EVENT_START = 1;
    public static int EVENT_PREPARE_SUCCESS = 2;
    public static int EVENT_PREPARE_FAILED = 3;
    public static int EVENT_SPEECH_READY = 4;
    public static int EVENT_SPEECH_INIT_FAILED = 5;
    public static int EVENT_STOP = 6;
    public static int EVENT_RESUME = 7;

    public static void reportEvent(int event, String description) {
        Properties props = new Properties();
        // Properties is a Hashtable and rejects null values, so description must not be null.
        // Callers pass "" when there is nothing to say.
        props.put("eventType", event);
        props.put("eventMsg", description);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "declaim_event", props);
    }

}
