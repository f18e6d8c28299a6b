/*
 * Event carrying a state value; DanmuPresenter clears on 0 and resumes on other values.
 */
package com.tencent.reading.video.immersive.danmu.a;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DanmuStateEvent extends BaseEvent2 {

    public int state;

    public DanmuStateEvent(int state) {
        this.state = state;
    }

}
