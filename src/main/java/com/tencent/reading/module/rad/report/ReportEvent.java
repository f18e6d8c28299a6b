/*
 * Declares ReportEvent, a BaseEvent2 subclass with no members of its own.
 */
package com.tencent.reading.module.rad.report;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ReportEvent extends BaseEvent2 {
}
