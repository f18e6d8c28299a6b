/*
 * Wraps one FansListHeartInfo in a plain event object whose payload field is public and can be
 * reassigned.
 */
package com.tencent.reading.mediacenter.event;

import com.tencent.reading.mediacenter.fanslist.FansListHeartInfo;

/**
 * 携带粉丝列表心动信息的事件
 */
public class HeartInfoEvent {

    public FansListHeartInfo heartInfo;

    public HeartInfoEvent(FansListHeartInfo heartInfo) {
        this.heartInfo = heartInfo;
    }
}
