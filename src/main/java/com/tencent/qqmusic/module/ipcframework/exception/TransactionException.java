/*
 * Takes the exception that made the transfer fail and passes it to the IPCException constructor.
 */
package com.tencent.qqmusic.module.ipcframework.exception;

/**
 * 跨进程传输失败（连接断开、数据过大等），IPCSocket 收到后清空缓存。
 */
public class TransactionException extends IPCException {
    public TransactionException(Exception sourceException) {
        super(sourceException);
    }
}
