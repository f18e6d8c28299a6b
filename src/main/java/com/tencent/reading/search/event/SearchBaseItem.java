/*
 * Empty subclass of BaseEvent2 that adds no fields or behaviour.
 */
package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SearchBaseItem extends BaseEvent2 {
}
