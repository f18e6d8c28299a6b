/*
 * Adds nothing to BaseEvent2; only the subclass type distinguishes this event.
 */
package com.tencent.reading.module.home.main.Navigate.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TabSwitchEvent extends BaseEvent2 {
}
