/*
 * An event type that adds nothing to BaseEvent2 and is distinguished only by its class.
 */
package com.tencent.reading.minetab.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MineTabPrimaryEvent extends BaseEvent2 {

}
