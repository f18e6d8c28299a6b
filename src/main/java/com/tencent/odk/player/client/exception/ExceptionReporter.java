package com.tencent.odk.player.client.exception;

import android.content.Context;
import android.util.Log;

import com.tencent.odk.player.client.event.StatEventRecorder;
import com.tencent.odk.player.client.service.impl.EventTrackService;

import java.util.Properties;

/**
 * 异常上报：把异常描述、级别、堆栈和最近的事件作为一条事件交给EventTrackService
 */
public class ExceptionReporter {
    static final String EVENT_ID = "odk_exception";

    private static ExceptionReporter instance;
    private final Context context;

    private ExceptionReporter(Context context) {
        this.context = context;
    }

    public static synchronized ExceptionReporter getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (instance == null) {
            instance = new ExceptionReporter(context);
        }
        return instance;
    }

    public void report(Throwable err, int errorLevel, String description) {
        Properties prop = new Properties();
        prop.setProperty("level", String.valueOf(errorLevel));
        prop.setProperty("desc", String.valueOf(description));
        prop.setProperty("stack", err == null ? "" : Log.getStackTraceString(err));
        prop.setProperty("recent", String.valueOf(StatEventRecorder.recentEvents()));
        EventTrackService.getInstance(context).trackEvent(context, EVENT_ID, null, prop);
    }
}
