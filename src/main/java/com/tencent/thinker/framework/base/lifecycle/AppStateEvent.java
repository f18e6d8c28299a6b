package com.tencent.thinker.framework.base.lifecycle;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Posted when the app's window gets the focus.
 */
public class AppStateEvent extends BaseEvent2 {
}
