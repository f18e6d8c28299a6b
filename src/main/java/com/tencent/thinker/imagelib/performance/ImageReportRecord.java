/*
 * Holds the timestamps and outcome of one image load and flattens them into a Properties map for
 * reporting. Callers write the public fields directly. fillProperties always writes every timing
 * key and the success flag. It adds the model's string only when a model is set, and the stack
 * trace only for a failed load that carries an exception.
 */
package com.tencent.thinker.imagelib.performance;

import java.util.Properties;

public class ImageReportRecord {
    // getImage
    public Object model;
    public long imageStartTime;
    public long imageEndTime;
    public boolean success;
    public Exception exception;
    // transform
    public long transformEndTime;
    // remote
    public long remoteConnectStartTime;
    public long remoteConnectEndTime;
    public long remoteReadStartTime;
    public long remoteReadEndTime;
    public long remoteEncodeStartTime;
    public long remoteEncodeEndTime;
    public long remoteTranscodeStartTime;
    public long remoteTranscodeEndTime;

    /**
     * Mutates and returns the Properties it is given, so the argument must not be null. Times
     * never set go in as 0, because long fields default to zero. Values are stored as boxed Long
     * and Boolean, not strings, so Properties.getProperty returns null for these keys; read them
     * with get instead.
     */
    public Properties fillProperties(Properties properties) {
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
        // A successful load never reports an exception, even if one was set on the record.
        if (!success && exception != null) {
            properties.put("exception",
                    com.tencent.thinker.imagelib.log.StackTraces.stackTraceToString(exception));
        }

        return properties;
    }
}
