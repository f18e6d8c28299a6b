/*
 * Event with no members of its own, built through BaseEvent2's no-argument constructor.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class EmptyEvent extends BaseEvent2 {

}
