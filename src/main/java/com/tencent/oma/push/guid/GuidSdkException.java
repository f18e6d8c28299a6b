package com.tencent.oma.push.guid;

/**
 * The guid client was set up or called wrongly.
 */
public class GuidSdkException extends Exception {
    public GuidSdkException(String message) {
        super(message);
    }

    public GuidSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
