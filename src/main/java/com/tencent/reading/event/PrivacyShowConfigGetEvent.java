/*
 * An empty BaseEvent subclass whose type alone serves as the signal.
 */
package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class PrivacyShowConfigGetEvent extends BaseEvent {
}
