/*
 * Event adding no fields or methods to the base event.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RssSimpleEvent extends BaseEvent2 {
}
