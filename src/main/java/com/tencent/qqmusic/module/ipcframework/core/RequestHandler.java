/*
 * A single method that turns a request IPCData into a response IPCData.
 */
package com.tencent.qqmusic.module.ipcframework.core;

/**
 * 服务端按方法名注册的请求处理器（IPCSocket.registerHandler），先于反射调用匹配。
 */
public interface RequestHandler {
    IPCData handle(IPCData requestData);
}
