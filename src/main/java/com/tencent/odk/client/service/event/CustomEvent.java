/*
 * Builds the JSON text of an app-tracked event. base writes the header fields that ExceptionEvent
 * also uses, and putBody adds the optional "ar" array and "kv" object. toJson combines header,
 * "ei" and body; buildBeginEvent writes only "ei" and the body, without the header fields.
 */
package com.tencent.odk.client.service.event;

import android.content.Context;

import com.tencent.odk.StatConfig;
import com.tencent.odk.client.repository.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Properties;

/**
 * An event the app tracks: its id, with either a list of arguments or key-value properties.
 */
public class CustomEvent {
    /**
     * Written as the "et" field by toJson.
     */
    public static final int TYPE = 1000;

    private final Context context;
    private final String eventId;
    private final String[] args;
    private final Properties properties;

    public CustomEvent(Context context, String eventId, String[] args, Properties properties) {
        this.context = context;
        this.eventId = eventId;
        this.args = args;
        this.properties = properties;
    }

    /**
     * The line that marks a timed event as begun: its id, arguments and properties.
     */
    public static String buildBeginEvent(String eventId, String[] args, Properties properties) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ei", eventId);
        putBody(json, args, properties);
        return json.toString();
    }

    private static void putBody(JSONObject json, String[] args, Properties properties) throws JSONException {
        // Null arguments leave out "ar" entirely, while an empty array gives [].
        if (args != null) {
            JSONArray ar = new JSONArray();
            for (String a : args) {
                ar.put(a);
            }
            json.put("ar", ar);
        }
        if (properties != null) {
            JSONObject kv = new JSONObject();
            for (Map.Entry<Object, Object> e : properties.entrySet()) {
                // Keys and values are stringified; for example, key 1 with value true becomes
                // "1":"true".
                kv.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
            json.put("kv", kv);
        }
    }

    /**
     * The fields every event carries: app key, channel, app version, user, event type and time.
     */
    static JSONObject base(Context context, int type) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ky", AppInfo.getAppKey(context));
        json.put("ch", AppInfo.getInstallChannel(context));
        json.put("av", AppInfo.getAppVersion(context));
        String user = StatConfig.getUserId();
        // "ui" is left out when no user id is set.
        if (user != null) {
            json.put("ui", user);
        }
        json.put("et", type);
        // Whole seconds; for example, 12,345,678 ms gives 12,345.
        json.put("ts", System.currentTimeMillis() / 1000);
        return json;
    }

    public int getType() {
        return TYPE;
    }

    public String toJson() throws JSONException {
        JSONObject json = base(context, TYPE);
        json.put("ei", eventId);
        putBody(json, args, properties);
        return json.toString();
    }
}
