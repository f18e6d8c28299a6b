/*
 * An event that carries only an integer event type, kept in the inherited mEventType field.
 */
package com.tencent.reading.module.comment.video;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentVideoEvent extends BaseEvent2 {
    public CommentVideoEvent(int eventType) {
        this.mEventType = eventType;
    }
}
