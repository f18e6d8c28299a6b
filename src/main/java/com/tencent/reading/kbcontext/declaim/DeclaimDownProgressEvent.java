/*
 * Event carrying one int progress value, set in the constructor and still publicly mutable
 * afterwards.
 */
package com.tencent.reading.kbcontext.declaim;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DeclaimDownProgressEvent extends BaseEvent2 {
    public int progress;

    public DeclaimDownProgressEvent(int progress) {
        this.progress = progress;
    }
}
