/*
 * Carries one boolean succeed flag, set by the constructor, as a BaseEvent2 subclass.
 */
package com.tencent.reading.kkcontext.declaim;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DeclaimInitFinishEvent extends BaseEvent2 {

    public boolean succeed;

    public DeclaimInitFinishEvent(boolean succeed) {
        this.succeed = succeed;
    }

}
