/*
 * Empty event type; only its class sets it apart from other BaseEvent2 events.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TabRefreshEvent extends BaseEvent2 {
}
