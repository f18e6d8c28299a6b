/*
 * Event holding one int mode; the OverStickMode annotation declares no constants or retention, so
 * it only marks the field and the constructor parameter.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 通知关注频道列表越过超级置顶
 */
public class ListOverSuperStickEvent extends BaseEvent2 {

    public @interface OverStickMode {
    }

    /**
     * 越过超级置顶模式
     */
    @OverStickMode
    public int mode;

    public ListOverSuperStickEvent(@OverStickMode int _mode) {
        this.mode = _mode;
    }

}
