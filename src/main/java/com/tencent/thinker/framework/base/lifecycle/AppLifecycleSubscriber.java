/*
 * An empty BaseEvent2 subclass that adds no fields or methods.
 */
package com.tencent.thinker.framework.base.lifecycle;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class AppLifecycleSubscriber extends BaseEvent2 {
}
