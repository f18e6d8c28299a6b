/*
 * Stand-in for the Tangram ad SDK's error value (an ad SDK: outside code, not served by any
 * registry, not rebuilt): a code and a message, as the reward-video callers build and read it.
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;

    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
