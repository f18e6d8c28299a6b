/*
 * Empty event type, told apart from others only by its class.
 */
package com.tencent.reading.subscription.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubSyncEvent extends BaseEvent2 {
}
