package com.tencent.mtt.browser.push;

import MTT.CmdMsg;
import MTT.ExtendMsg;
import MTT.TipsMsg;

import com.taf.g;

/**
 * Converts between RawPushData byte payloads and message objects.
 */
public class PushMsgCodec {

    public static CmdMsg toCmdMsg(RawPushData pushData)
    {
        // pushData must not be null here, unlike toTipsMsg.
        return g.ʻ(CmdMsg.class, pushData.mBytes);
    }

    public static ExtendMsg toExtendMsg(byte[] bytes)
    {
        return g.ʻ(ExtendMsg.class, bytes);
    }

    public static TipsMsg toTipsMsg(RawPushData pushData)
    {
        // A null pushData gives null.
        if (pushData != null){
            return g.ʻ(TipsMsg.class, pushData.mBytes);
        }
        return null;
    }

    public static byte[] encodeTipsMsg(TipsMsg msg)
    {
        // A null message gives null instead of bytes.
        if (msg != null){
            return g.ʻ(msg);
        }
        return null;
    }
}
