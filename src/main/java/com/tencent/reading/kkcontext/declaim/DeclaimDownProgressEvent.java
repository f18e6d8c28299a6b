/*
 * Carries one integer progress value, set by the constructor, as a BaseEvent2 subclass.
 */
package com.tencent.reading.kkcontext.declaim;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DeclaimDownProgressEvent extends BaseEvent2 {

    public int progress;

    public DeclaimDownProgressEvent(int progress) {
        this.progress = progress;
    }
}
