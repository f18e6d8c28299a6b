/*
 * Three operations on IPCData. Each returns an IPCData and can fail with IPCException.
 */
package com.tencent.qqmusic.module.ipcframework.core;

import com.tencent.qqmusic.module.ipcframework.exception.IPCException;

/**
 * IPCSocket 与对端之间的传输桥：发送前打包、收到后解包，以及一次跨进程调用。
 */
public interface IpcBridge {

    IPCData pack(IPCData data) throws IPCException;

    IPCData unpack(IPCData data) throws IPCException;

    IPCData transact(IPCData data) throws IPCException;
}
