/*
 * Adapts HttpSender's three-argument result into subclass hooks. onResult sends a thrown error to
 * onSendError, a non-200 status to onSendFailed, and a 200 answer parsed as JSON to onSendSuccess.
 * onSendError logs with the task's name and event count, then calls onSendFailed, so subclasses
 * handle every failure in that one method.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.ResultCallback;

import org.json.JSONObject;

/**
 * The end of one report: status 200 is a success (with the server's JSON answer, empty when it
 * sent none), any other status a failure, and an exchange that threw an error.
 */
public abstract class SendTask implements ResultCallback {
    protected final Context context;
    protected final String name;
    protected final int eventCount;

    public SendTask(Context context, String name, int eventCount) {
        this.context = context;
        this.name = name;
        this.eventCount = eventCount;
    }

    @Override
    public void onResult(int responseCode, String responseInfo, Throwable throwable) {
        // Checked first, so the status code (-1 when none arrived) still reaches the failure hook.
        if (throwable != null) {
            onSendError(responseCode, throwable.toString(), throwable);
            return;
        }
        // Any other status counts as a failure, including other 2xx codes such as 204.
        if (responseCode != 200) {
            onSendFailed(responseCode);
            return;
        }
        JSONObject json;
        try {
            // A null or empty body becomes an empty object. A body that is not JSON turns the 200
            // into an error.
            json = TextUtils.isEmpty(responseInfo) ? new JSONObject() : new JSONObject(responseInfo);
        } catch (Exception e) {
            onSendError(responseCode, "bad answer: " + e, e);
            return;
        }
        onSendSuccess(json);
    }

    public void onSendError(int errorCode, String message, Throwable throwable) {
        ErrorLogger.logError(name + " " + eventCount + " events: " + message, throwable);
        onSendFailed(errorCode);
    }

    public abstract void onSendFailed(int errorCode);

    public abstract void onSendSuccess(JSONObject jsonObject);
}
