/*
 * Event holding an integer type, posted on the event bus after the navigation bar rebuilds its
 * tabs.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * <p>
 *     底部导航栏的布局刷新完成后发送的event
 * </p>
 */
public class RefreshNavBarEvent extends BaseEvent2 {

    public RefreshNavBarEvent(@Type int type) {
        mEventType = type;
    }

    public @interface Type {

    }
}
