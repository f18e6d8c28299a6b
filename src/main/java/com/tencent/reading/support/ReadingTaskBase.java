/*
 * BaseEvent2 subclass with no fields, so only its type distinguishes it.
 */
package com.tencent.reading.support;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ReadingTaskBase extends BaseEvent2 {
}
