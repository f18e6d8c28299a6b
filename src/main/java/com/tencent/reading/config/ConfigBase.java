/*
 * Declares an event type extending BaseEvent2 without adding any fields or behavior.
 */
package com.tencent.reading.config;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ConfigBase extends BaseEvent2 {
}
