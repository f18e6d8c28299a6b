/*
 * Converts push payloads to and from JCE message objects through JceUtil. Command and tips
 * messages are decoded from a RawPushData's byte payload, extend messages from raw bytes, and tips
 * messages can be encoded back to bytes.
 */
package com.tencent.mtt.browser.push;

import MTT.CmdMsg;
import MTT.ExtendMsg;
import MTT.TipsMsg;

import com.taf.JceUtil;

public class PushMsgCodec {

    public static CmdMsg toCmdMsg(RawPushData pushData)
    {
        return JceUtil.decode(CmdMsg.class, pushData.mBytes);
    }

    public static ExtendMsg toExtendMsg(byte[] bytes)
    {
        return JceUtil.decode(ExtendMsg.class, bytes);
    }

    public static TipsMsg toTipsMsg(RawPushData pushData)
    {
        // A null push data returns null instead of attempting a decode.
        if (pushData != null){
            return JceUtil.decode(TipsMsg.class, pushData.mBytes);
        }
        return null;
    }

    public static byte[] encodeTipsMsg(TipsMsg msg)
    {
        // A null message encodes to null rather than to an empty array.
        if (msg != null){
            return JceUtil.encode(msg);
        }
        return null;
    }
}
