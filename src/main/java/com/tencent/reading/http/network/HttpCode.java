/*
 * Lists network request outcomes, each paired with a fixed integer code from 1 to 10 that
 * getNativeInt returns to callers.
 */
package com.tencent.reading.http.network;

public enum HttpCode {
	STATUS_OK(1),
    ERROR_NO_CONNECT(2),
    ERROR_NO_REGISTER(3),
    ERROR_NET_ACCESS(4),
    ERROR_NET_TIMEOUT(5),
    USER_CANCELLED(6),
    SYSTEM_CANCELLED(7),
    ERROR_SERVICE_ACCESS(8),
    ERROR_UNKNOWN_HOST(9),
    ERROR_NOT_FOUND(10);

    final int nativeInt;
    HttpCode(int code) {
        this.nativeInt = code;
    }
    public int getNativeInt() {
        return this.nativeInt;
    }
}
