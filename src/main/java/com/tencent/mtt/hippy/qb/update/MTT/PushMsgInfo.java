package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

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
    public void readFrom(d tafInputStream) {
        this.sMsg = tafInputStream.ʻ(1, true);
        this.vData = (byte[]) tafInputStream.ʻ(cache_vData, 2, true);
    }

    static byte[] cache_vData = new byte[1];

    static {
        cache_vData[0] = 0;
    }

    @Override
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.sMsg, 1);
        tafOutputStream.ʻ(this.vData, 2);
    }
}
