/*
 * Event with no payload; subscribers act on its class alone.
 */
package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SplashWhenAllEvent extends BaseEvent2 {
    // 闪屏取消，可以展示全屏惊喜或者类di等层级
}
