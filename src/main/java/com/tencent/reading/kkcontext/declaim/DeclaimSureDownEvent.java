/*
 * Wraps a NormalCallBack<Boolean> in a BaseEvent2, so the code that handles the event can hand a
 * Boolean back through the callback the sender supplied.
 */
package com.tencent.reading.kkcontext.declaim;

import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DeclaimSureDownEvent extends BaseEvent2 {

    public NormalCallBack<Boolean> callBack;

    public DeclaimSureDownEvent(NormalCallBack<Boolean> callBack) {
        this.callBack = callBack;
    }
}
