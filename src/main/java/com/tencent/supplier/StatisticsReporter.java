/*
 * Holds one eagerly created reporter, reachable only inside the class because the constructor is
 * private. Its fields are a map of pending events keyed by an Integer, a Handler,
 * SharedPreferences, a ContentResolver with its Uri, an enabled flag, a last report time starting
 * at -1, and a static JSON config shared by the class.
 */
package com.tencent.supplier;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

public class StatisticsReporter implements Handler.Callback {
    private static StatisticsReporter instance = new StatisticsReporter();
    HashMap<Integer, HashMap<String, Object>> pendingEvents = new HashMap<>();
    Handler handler = null;
    SharedPreferences preferences = null;
    boolean enabled = false;
    ContentValues values = new ContentValues();
    ContentResolver resolver = null;
    Uri uri = null;
    private long lastReportTime = -1;
    //  static config
    static JSONObject config = null;

    private StatisticsReporter() {
    }

    public static void reportEvent(Integer eventType,
                                   String appInfo,
                                   Integer stage,
                                   Integer subStage,
                                   Integer errorCode) {
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Returning true tells the Android Handler that the message was consumed, so no further
        // handling runs for it.
        return true;
    }
}
