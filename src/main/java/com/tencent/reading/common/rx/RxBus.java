package com.tencent.reading.common.rx;

import com.tencent.thinker.framework.base.event.EventBus;

/**
 * The app's event bus, {@link EventBus}, under the name some callers use; getInstance() and
 * getDefault() give the one bus.
 */
public class RxBus extends EventBus {
}
