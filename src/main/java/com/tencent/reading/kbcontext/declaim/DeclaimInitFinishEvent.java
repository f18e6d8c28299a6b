/*
 * Event carrying a single boolean flag, succeed, set by the constructor but left public and
 * mutable.
 */
package com.tencent.reading.kbcontext.declaim;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DeclaimInitFinishEvent extends BaseEvent2 {

    public boolean succeed;

    public DeclaimInitFinishEvent(boolean succeed) {
        this.succeed = succeed;
    }
}
