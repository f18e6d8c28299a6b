/*
 * Unchecked exception thrown when a user cancels an action; as a RuntimeException it needs no
 * throws clause.
 */
package com.tencent.reading.common.exception;

/**
 * 用户取消逻辑
 */
public class UserActionCanceledException extends RuntimeException {

    public UserActionCanceledException() {
        // Delegates to the message constructor with a fixed default text.
        this("用户操作已取消");
    }

    public UserActionCanceledException(String detailMessage) {
        super(detailMessage);
    }

    public UserActionCanceledException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UserActionCanceledException(Throwable throwable) {
        super(throwable);
    }

}
