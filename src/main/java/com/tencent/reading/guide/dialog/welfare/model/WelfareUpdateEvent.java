/*
 * Bus event pairing a WelfareInfo with the SceneInfo whose type decides which data model accepts
 * it.
 */
package com.tencent.reading.guide.dialog.welfare.model;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class WelfareUpdateEvent extends BaseEvent2 {
    public WelfareInfo info;
    public SceneInfo scene;

    public WelfareUpdateEvent(WelfareInfo info, SceneInfo scene) {
        this.info = info;
        this.scene = scene;
    }
}
