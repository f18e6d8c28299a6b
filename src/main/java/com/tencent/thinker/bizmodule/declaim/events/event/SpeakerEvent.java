/*
 * Event that bundles a playing flag with the DeclaimDO and paragraph index it refers to, so a
 * listener receives the player's state in one object.
 */
package com.tencent.thinker.bizmodule.declaim.events.event;

import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 当前播放器状态通知
 */
public class SpeakerEvent extends BaseEvent2 {

    public boolean playing;
    public DeclaimDO declaim;
    public int paragraphIndex;

    public SpeakerEvent(boolean playing, DeclaimDO declaim, int paragraphIndex) {
        this.playing = playing;
        this.declaim = declaim;
        this.paragraphIndex = paragraphIndex;
    }
}
