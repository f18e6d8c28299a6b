/*
 * Event that pairs a source string with an ElementInfoWrapper for reporting; the target class goes
 * to BaseEvent2 and both fields are stored without any checks.
 */
package com.tencent.reading.subscription.action;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ElementReportEvent extends BaseEvent2 {
    public String source;
    public ElementInfoWrapper elementInfo;

    /**
     * @param targetClass 目标类
     */
    public ElementReportEvent(Class<?> targetClass, String source, ElementInfoWrapper elementInfo) {
        super(targetClass);
        this.source = source;
        this.elementInfo = elementInfo;
    }
}
