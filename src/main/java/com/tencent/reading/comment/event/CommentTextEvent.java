/*
 * Event naming a comment and a reply by id, tagged with the given class.
 */
package com.tencent.reading.comment.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentTextEvent extends BaseEvent2 {

    public String commentId;

    public String replyId;

    public CommentTextEvent(Class aClass) {
        super(aClass);
    }
}
