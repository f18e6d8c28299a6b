/*
 * Identifies one received push by its app id and message id and records when it arrived, so
 * callers can match it against PushData and count heartbeats to decide when it expires.
 */
package com.tencent.mtt.browser.push.service;

import MTT.PushData;

import java.io.Serializable;

/**
 * 一条推送的key
 */
public class PushDataKey implements Serializable {

    private int mAppId;
    private int mMsgId;
    private long mReceivedAt;
    private int mHeartbeats;

    public PushDataKey(int appId, int msgId) {
        mAppId = appId;
        mMsgId = msgId;
        mReceivedAt = System.currentTimeMillis();
    }
    /**
     * PushData是否已经过期，过期判断标准为 -- 至少经过了3个心跳 & 距接收已超过一天
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        long duration = now - mReceivedAt;
        return mHeartbeats > 2 && duration >= 86400000L;
    }

    public boolean isPushMsg(PushData pushData) {
        return mAppId == pushData.iAppId && mMsgId == pushData.iMsgId;
    }

    /**
     * 有新的心跳发生，返回当前PushData是否过期
     */
    public boolean onHeartbeat() {
        // Example: for a key received 25 hours ago, the third heartbeat makes mHeartbeats 3 and
        // isExpired returns true; after only two heartbeats it stays false however old the key is.
        mHeartbeats++;
        return isExpired();
    }
}
