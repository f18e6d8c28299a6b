/*
 * Mutable data holder for one trace entry, with no logic.
 */
package com.tencent.reading.utils;

public class TraceRecord {
    public String message;
    public Throwable error;
    public long startTime;
    public long elapsedTime;
    public String tag;
    public String category;
}
