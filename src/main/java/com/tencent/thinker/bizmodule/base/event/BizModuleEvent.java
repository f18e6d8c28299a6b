/*
 * An event that passes its source class to BaseEvent and carries two caller-defined integers, code
 * and extra, as public mutable fields.
 */
package com.tencent.thinker.bizmodule.base.event;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class BizModuleEvent extends BaseEvent {

    public int code;

    public int extra;

    public BizModuleEvent(Class<?> clazz, int code, int extra) {
        super(clazz);
        this.code = code;
        this.extra = extra;
    }

}
