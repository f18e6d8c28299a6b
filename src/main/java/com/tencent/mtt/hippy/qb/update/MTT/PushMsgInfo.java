/*
 * Defines a push message: a key string at tag 1 and a raw byte payload at tag 2. Both are required
 * on read.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 推送消息包结构
 *
 */
public final class PushMsgInfo extends JceStruct {

    /**
     * 信息key
     */
    public String sMsg;
    /**
     * Data包
     */
    public byte[] vData;

    public PushMsgInfo() {
        this.sMsg = "";
    }

    public PushMsgInfo(String sMsg, byte[] vData) {
        this.sMsg = sMsg;
        this.vData = vData;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sMsg = tafInputStream.readString(1, true);
        this.vData = (byte[]) tafInputStream.read(cache_vData, 2, true);
    }

    /**
     * A one-byte array used as the type sample when reading the byte payload.
     */
    static byte[] cache_vData = new byte[1];

    static {
        cache_vData[0] = 0;
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.sMsg, 1);
        tafOutputStream.write(this.vData, 2);
    }
}
