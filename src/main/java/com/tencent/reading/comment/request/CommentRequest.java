/*
 * Event holding public commentId and replyId fields; the constructor hands the event class to
 * BaseEvent2.
 */
package com.tencent.reading.comment.request;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentRequest extends BaseEvent2 {

    public String commentId;
    public String replyId;

    public CommentRequest(Class eventClass){
        super(eventClass);
    }
}
