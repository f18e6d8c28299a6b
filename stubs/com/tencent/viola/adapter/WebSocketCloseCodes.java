package com.tencent.viola.adapter;

/**
 * Stand-in for the viola SDK's WebSocket close codes (RFC 6455 numbers).
 */
public enum WebSocketCloseCodes {
    CLOSE_NORMAL(1000),
    CLOSE_GOING_AWAY(1001);

    private final int code;

    WebSocketCloseCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
