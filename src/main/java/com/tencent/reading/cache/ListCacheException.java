/*
 * Checked exception for list-cache failures, with every standard Exception constructor form passed
 * straight to the superclass.
 */
package com.tencent.reading.cache;

public class ListCacheException extends Exception {
    public ListCacheException() {
    }

    public ListCacheException(String detailMessage) {
        super(detailMessage);
    }

    public ListCacheException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ListCacheException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
    }

    public ListCacheException(Throwable throwable) {
        super(throwable);
    }
}
