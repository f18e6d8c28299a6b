package com.tencent.mtt.log.internal.exception;

/**
 * A failure of the log SDK's plug-in handling, with its error code.
 */
public class PluginException extends ResultException {

    public PluginException(int code, String message) {
        super(code, message);
    }

    public int getErrorCode() {
        return getCode();
    }
}
