package com.tencent.mtt.log.internal.error;

/**
 * A failed SDK init, with the error code SdkLauncher keeps (7000 and up).
 */
public class InitException extends Exception {
    private final int code;

    public InitException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
