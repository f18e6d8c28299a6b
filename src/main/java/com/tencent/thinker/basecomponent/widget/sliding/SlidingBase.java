/*
 * An empty BaseEvent2 subclass that adds no members of its own.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SlidingBase extends BaseEvent2 {

}
