package com.tencent.reading.http;

/**
 * Result codes of the app's HTTP commands.
 */
public class HttpEngine {

    /**
     * getNativeInt gives the explicit code, not ordinal().
     */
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
        ERROR_NOT_FOUND(10),
        ERROR_DATA_PARSE(11),
        ERROR_RET_CODE(12);

        final int nativeInt;

        HttpCode(int code) {
            this.nativeInt = code;
        }

        public int getNativeInt() {
            return this.nativeInt;
        }
    }
}
