/*
 * A subclass of BaseEvent2 with no fields, so its type alone is the signal.
 */
package com.tencent.thinker.bizmodule.declaim.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DeclaimExitEvent extends BaseEvent2 {
}
