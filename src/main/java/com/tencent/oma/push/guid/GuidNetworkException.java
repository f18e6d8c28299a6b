package com.tencent.oma.push.guid;

/**
 * The guid request could not reach the server.
 */
public class GuidNetworkException extends Exception {
    public GuidNetworkException(String message) {
        super(message);
    }
}
