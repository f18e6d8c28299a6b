package com.tencent.reading.utils;

/**
 * One line of the app's file log, kept in an {@link ObjectPool} and reused: who logged it, the
 * text, the level letter, when, the error if any, and the logging thread.
 */
public class LogEntry {
    public String tag;
    public String message;
    public String level;
    public long timestamp;
    public Throwable throwable;
    public long threadId;
}
