package com.tencent.odk.client.service.event;

/**
 * Whether an exception was caught by the SDK's crash handler or reported by the app.
 */
public enum ErrorType {
    AUTO_EXCEPTION(3),
    USER_EXCEPTION(2);

    public final int code;

    ErrorType(int code) {
        this.code = code;
    }
}
