/*
 * Event holding targetId, lastId and pageIndex as public fields; the constructor hands the event
 * class to BaseEvent2.
 */
package com.tencent.reading.comment.request;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentPageRequest extends BaseEvent2 {

    public String targetId;
    public String lastId;
    public int pageIndex;

    public CommentPageRequest(Class<?> eventClass) {
        super(eventClass);
    }
}
