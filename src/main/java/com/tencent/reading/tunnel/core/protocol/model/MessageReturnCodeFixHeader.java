/*
 * Splits a header payload so that its first byte becomes the return code and the remaining bytes
 * are copied into mReserve.
 */
package com.tencent.reading.tunnel.core.protocol.model;

public abstract class MessageReturnCodeFixHeader extends MessageFixHeader {
    private byte mReturnCode;

    public MessageReturnCodeFixHeader(
            short flag, short cmd, int seq, byte[] payload, int offset) {
        super(flag, cmd, seq, payload, offset);
        // 1 byte -> retcode
        mReturnCode = payload[0];
        // For example, a 4-byte payload gives a 3-byte mReserve holding payload[1] to payload[3].
        mReserve = new byte[payload.length - 1];
        for (int i = 1; i < payload.length; ++i) {
            mReserve[i - 1] = payload[i];
        }
    }

    public byte getReturnCode() {
        return mReturnCode;
    }
}
