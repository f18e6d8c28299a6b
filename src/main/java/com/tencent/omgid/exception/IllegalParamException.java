package com.tencent.omgid.exception;

/**
 * An error of the omgid SDK, with its error code; the throwable that caused it is its cause.
 */
public class IllegalParamException extends Exception {
    private final int errorCode;

    public IllegalParamException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setSourceThrowable(Throwable sourceThrowable) {
        if (getCause() == null && sourceThrowable != this) {
            initCause(sourceThrowable);
        }
    }
}
