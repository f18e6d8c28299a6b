/*
 * Event carrying a list of DeclaimDO items together with a success flag. Both are public mutable
 * fields set in the constructor.
 */
package com.tencent.thinker.bizmodule.declaim.events;

import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.framework.base.event.BaseEvent2;

import java.util.List;

/**
 * 首页列表数据Event
 */
public class DeclaimListEvent extends BaseEvent2 {
    public boolean success;
    public List<DeclaimDO> declaims;

    public DeclaimListEvent(boolean success, List<DeclaimDO> declaims) {
        this.success = success;
        this.declaims = declaims;
    }

}
