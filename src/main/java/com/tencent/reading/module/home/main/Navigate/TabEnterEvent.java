/*
 * Event type with no fields of its own, relying on BaseEvent.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class TabEnterEvent extends BaseEvent {
}
