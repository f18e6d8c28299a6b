package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Carries no data of its own; everything comes from BaseEvent2.
 */
public class RssEvent extends BaseEvent2 {

}
