/*
 * An exception with the fixed message "IPCData is null" and no cause.
 */
package com.tencent.qqmusic.module.ipcframework.exception;

/**
 * 请求或响应数据为空。
 */
public class NullDataException extends IPCException {
    public NullDataException() {
        super("IPCData is null");
    }
}
