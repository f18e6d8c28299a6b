/*
 * Empty BaseEvent2 subclass, so only its type tells this event apart.
 */
package com.tencent.reading.minetab.model;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MineTabCardHolder extends BaseEvent2 {
}
