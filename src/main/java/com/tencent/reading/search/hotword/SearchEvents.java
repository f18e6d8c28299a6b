/*
 * Nests Event, an empty BaseEvent subclass that adds no fields or methods.
 */
package com.tencent.reading.search.hotword;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class SearchEvents {
    public static class Event extends BaseEvent {}
}
