package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * The hot-word display switch changed (it is kept in prefs before this is posted): the home
 * search box drops its throttle and asks for hot words again.
 */
public class HotWordResetEvent extends BaseEvent2 {
}
