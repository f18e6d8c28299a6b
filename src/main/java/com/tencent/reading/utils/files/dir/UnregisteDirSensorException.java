/*
 * Defines an unchecked exception whose four constructors pass an optional message and cause
 * straight to RuntimeException.
 */
package com.tencent.reading.utils.files.dir;

/**
 * Because it extends RuntimeException, methods may throw it without declaring it.
 */
public class UnregisteDirSensorException extends RuntimeException {
    public UnregisteDirSensorException() {
    }

    public UnregisteDirSensorException(String detailMessage) {
        super(detailMessage);
    }

    public UnregisteDirSensorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UnregisteDirSensorException(Throwable throwable) {
        super(throwable);
    }
}
