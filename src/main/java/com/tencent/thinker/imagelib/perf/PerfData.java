/*
 * Plain holder for one image load's stage timings, model and outcome; toProperties flattens it
 * into a Properties map used as an event payload.
 */
package com.tencent.thinker.imagelib.perf;

import com.tencent.thinker.imagelib.util.StackTraces;

import java.util.Properties;

public class PerfData {
    /**
     * TimeCostTracker fills these with System.currentTimeMillis stamps; a stage that never ran
     * stays 0.
     */
    public long imageStartTime;
    public long imageEndTime;
    public long transformEndTime;
    public long remoteConnectStartTime;
    public long remoteConnectEndTime;
    public long remoteReadStartTime;
    public long remoteReadEndTime;
    public long remoteEncodeStartTime;
    public long remoteEncodeEndTime;
    public long remoteTranscodeStartTime;
    public long remoteTranscodeEndTime;

    /**
     * Its toString is reported under the url key.
     */
    public Object model;
    public boolean success;
    public Exception exception;

    public Properties toProperties(Properties properties) {
        // Values go in as boxed Long and Boolean, not strings, so getProperty, which returns only
        // String values, will not find them.
        properties.put("getImageStart", imageStartTime);
        properties.put("getImageEnd", imageEndTime);
        properties.put("transFormEnd", transformEndTime);
        properties.put("remoteSourceConnectStart", remoteConnectStartTime);
        properties.put("remoteSourceConnectEnd", remoteConnectEndTime);
        properties.put("remoteSourceReadStart", remoteReadStartTime);
        properties.put("remoteSourceReadEnd", remoteReadEndTime);
        properties.put("remoteSourceEncodeStart", remoteEncodeStartTime);
        properties.put("remoteSourceEncodeEnd", remoteEncodeEndTime);
        properties.put("remoteSourceTranscodeStart", remoteTranscodeStartTime);
        properties.put("remoteSourceTranscodeEnd", remoteTranscodeEndTime);

        if (model != null) {
            properties.put("url", model.toString());
        }

        properties.put("success", success);

        // The stack trace is added only for a failed load that carries an exception.
        if (!success && exception != null) {
            properties.put("exception", StackTraces.stackTraceToString(exception));
        }

        return properties;
    }
}
