/*
 * Event that carries an optional ActionTabTip. The no-argument constructor leaves tabTip null, so
 * receivers must handle a missing tip.
 */
package com.tencent.reading.event;

import com.tencent.reading.module.home.main.Navigate.ActionTabTip;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * ActionTab 的 更换事件
 */
public class CloudTipsConfigChangeEvent extends BaseEvent2 {

    public ActionTabTip tabTip;

    public CloudTipsConfigChangeEvent() {
    }

    public CloudTipsConfigChangeEvent(ActionTabTip actionTabTip) {
        this.tabTip = actionTabTip;
    }

}
