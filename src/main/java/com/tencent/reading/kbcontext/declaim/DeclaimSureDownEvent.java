/*
 * Event that carries a NormalCallBack<Boolean>, so whoever handles the event can hand a Boolean
 * result back through it.
 */
package com.tencent.reading.kbcontext.declaim;

import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DeclaimSureDownEvent extends BaseEvent2 {

    public NormalCallBack<Boolean> callBack;

    public DeclaimSureDownEvent(NormalCallBack<Boolean> callBack) {
        this.callBack = callBack;
    }
}
