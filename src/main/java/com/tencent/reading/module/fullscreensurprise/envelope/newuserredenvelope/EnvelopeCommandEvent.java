/*
 * Event object that carries one red-envelope info; its public info field is set by the constructor
 * and can be reassigned.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class EnvelopeCommandEvent extends BaseEvent2 {
    public FullScreenNewUserRedEnvelopeInfo info = null;

    public EnvelopeCommandEvent(FullScreenNewUserRedEnvelopeInfo info) {
        this.info = info;
    }
}
