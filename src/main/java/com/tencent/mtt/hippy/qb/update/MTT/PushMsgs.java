/*
 * Wraps a list of push messages in a single required Jce field at tag 1. The no-argument
 * constructor leaves the list null.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

/**
 * 推送包信息结构
 */
public final class PushMsgs extends JceStruct {

    /**
     * 列表
     */
    public ArrayList<PushMsgInfo> vPushMsgInfo;

    public PushMsgs() {
    }

    public PushMsgs(ArrayList<PushMsgInfo> vPushMsgInfo) {
        this.vPushMsgInfo = vPushMsgInfo;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.vPushMsgInfo = (ArrayList<PushMsgInfo>) tafInputStream
                .read(cache_vPushMsgInfo, 1, true);
    }

    /**
     * 列表缓存
     */
    static ArrayList<PushMsgInfo> cache_vPushMsgInfo;

    static {
        // A list holding one empty PushMsgInfo, which tells read what element type to build.
        cache_vPushMsgInfo = new ArrayList<>();
        PushMsgInfo pushMsgInfo = new PushMsgInfo();
        cache_vPushMsgInfo.add(pushMsgInfo);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.vPushMsgInfo, 1);
    }
}
