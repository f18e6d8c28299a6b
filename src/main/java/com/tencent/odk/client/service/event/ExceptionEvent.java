/*
 * Builds the JSON text of one exception report on top of CustomEvent.base. The ErrorType's code
 * becomes the event type, so automatic and app-reported exceptions differ in both "et" and "ea".
 */
package com.tencent.odk.client.service.event;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An exception: how it was caught, its message, stack and thread.
 */
public class ExceptionEvent {
    private final Context context;
    private final ErrorType errorType;
    private final String message;
    private final Throwable error;
    private final Thread thread;

    public ExceptionEvent(Context context, ErrorType errorType, String message, Throwable error, Thread thread) {
        this.context = context;
        this.errorType = errorType;
        this.message = message;
        this.error = error;
        this.thread = thread;
    }

    public int getType() {
        // AUTO_EXCEPTION gives 3 and USER_EXCEPTION gives 2.
        return errorType.code;
    }

    public String toJson() throws JSONException {
        JSONObject json = CustomEvent.base(context, getType());
        json.put("ea", errorType.name());
        json.put("msg", message == null ? "" : message);
        // A null message or error becomes "". The error is written as its full stack trace text.
        json.put("er", error == null ? "" : Log.getStackTraceString(error));
        if (thread != null) {
            // "tn" is left out when no thread was given.
            json.put("tn", thread.getName());
        }
        return json.toString();
    }
}
