/*
 * Marker event with no fields that PageDurationLog posts after each new log entry.
 */
package com.tencent.reading.report.debug;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class LogChangedEvent extends BaseEvent2 {
}
