package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's console message: a page's log line, its source and line.
 */
public class ConsoleMessage {
    private final String mMessage;
    private final String mSourceId;
    private final int mLineNumber;

    public ConsoleMessage(String message, String sourceId, int lineNumber) {
        mMessage = message;
        mSourceId = sourceId;
        mLineNumber = lineNumber;
    }

    public String message() {
        return mMessage;
    }

    public String sourceId() {
        return mSourceId;
    }

    public int lineNumber() {
        return mLineNumber;
    }
}
