package com.tencent.oma.push.guid;

import java.io.IOException;

/**
 * The guid server answered with an error code and message, or with no valid guid.
 */
public class GuidServerException extends IOException {
    private final int code;
    private final String msg;

    public GuidServerException(int code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
