/*
 * A plain mutable holder whose data stays null until a frame's bytes are assigned.
 */
package com.tencent.mtt.base.tcp;

/**
 * 长连接收到的一帧数据
 */
public class TcpResponse {
    public byte[] data;
}
