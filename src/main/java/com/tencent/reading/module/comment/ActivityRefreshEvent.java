/*
 * Event carrying a class, posted on the event bus by CommentAdapter after an account change.
 */
package com.tencent.reading.module.comment;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ActivityRefreshEvent extends BaseEvent2 {
    public ActivityRefreshEvent(Class<?> cls) {
        super(cls);
    }

}
