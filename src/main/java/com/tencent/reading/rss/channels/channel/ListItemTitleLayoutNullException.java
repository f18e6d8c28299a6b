/*
 * Checked exception for a list item whose title cannot be obtained, so callers must catch or
 * declare it; its constructors only pass arguments through to Exception.
 */
package com.tencent.reading.rss.channels.channel;

/**
 * ListItem里面的title无法获取到的情况。
 */
public class ListItemTitleLayoutNullException extends Exception {

    public ListItemTitleLayoutNullException() {}

    public ListItemTitleLayoutNullException(String message) {
        super(message);
    }

    public ListItemTitleLayoutNullException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * enableSuppression and writableStackTrace behave as in Exception. Passing false skips
     * suppressed-exception recording and stack-trace capture.
     */
    public ListItemTitleLayoutNullException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ListItemTitleLayoutNullException(Throwable cause) {
        super(cause);
    }
}
