/*
 * Passes an event message's argument, cast to String, to NowLiveManager.doNowAction.
 */
package com.tencent.reading.live.now;

import com.tencent.common.manifest.EventMessage;

/**
 * 入口跳转
 */
public class NowLiveEntryJumper {

    public void doAction(EventMessage msg) {
        NowLiveManager.doNowAction((String) msg.arg);
    }
}
