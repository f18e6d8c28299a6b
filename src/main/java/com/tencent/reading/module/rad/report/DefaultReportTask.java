/*
 * An empty subclass of BaseEvent2 that adds no fields or behaviour.
 */
package com.tencent.reading.module.rad.report;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DefaultReportTask extends BaseEvent2 {
}
