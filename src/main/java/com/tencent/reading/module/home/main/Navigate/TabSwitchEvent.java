/*
 * Event carrying a tab id, whether that tab became selected or deselected, and whether the user
 * caused the switch.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TabSwitchEvent extends BaseEvent2 {

    public String tabId;
    public boolean selected;
    public boolean fromUser;


    public TabSwitchEvent(String tabId, boolean selected, boolean fromUser) {
        this.tabId = tabId;
        this.selected = selected;
        this.fromUser = fromUser;
    }
}
