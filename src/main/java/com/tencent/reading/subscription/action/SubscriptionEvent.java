/*
 * Marker event with no data, built with BaseEvent2's no-argument constructor.
 */
package com.tencent.reading.subscription.action;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubscriptionEvent extends BaseEvent2 {
}
