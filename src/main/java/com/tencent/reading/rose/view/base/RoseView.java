/*
 * Empty subclass of BaseEvent2 that adds no fields or behavior.
 */
package com.tencent.reading.rose.view.base;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RoseView extends BaseEvent2 {

}
