/*
 * Pairs a success flag with a list of DeclaimDO items, both stored as given with no copy or null
 * check.
 */
package com.tencent.thinker.bizmodule.declaim.event;

import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.framework.base.event.BaseEvent2;

import java.util.List;

public class DeclaimListEvent extends BaseEvent2 {
    public List<DeclaimDO> declaimList;
    public boolean success;

    public DeclaimListEvent(boolean success, List<DeclaimDO> declaimList) {
        this.success = success;
        this.declaimList = declaimList;
    }
}
