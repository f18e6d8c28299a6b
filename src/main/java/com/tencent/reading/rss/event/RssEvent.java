package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Names the article it is about by id; the rest comes from BaseEvent2.
 */
public class RssEvent extends BaseEvent2 {

    /** Id of the article the event is about; a screen showing that article closes on it. */
    public String id;
}
