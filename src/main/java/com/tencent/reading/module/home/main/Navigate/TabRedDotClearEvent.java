/*
 * Carries a tab id in mMsg; TabRedDotController hides that tab's dot.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class TabRedDotClearEvent extends BaseEvent {
    public TabRedDotClearEvent(String tabId) {
        mMsg = tabId;
    }
}
