package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * The search page asks for new hot words: the home search box fetches them at once.
 */
public class HotWordRefreshEvent extends BaseEvent2 {
}
