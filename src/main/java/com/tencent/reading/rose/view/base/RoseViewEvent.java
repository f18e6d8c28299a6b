/*
 * Empty subclass of BaseEvent2 that adds no fields or methods of its own.
 */
package com.tencent.reading.rose.view.base;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RoseViewEvent extends BaseEvent2 {
}
