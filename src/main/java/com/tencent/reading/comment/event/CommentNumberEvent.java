/*
 * Event holding an action name, a comment count and the id of its item.
 */
package com.tencent.reading.comment.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentNumberEvent extends BaseEvent2 {

    public String action;

    public int number;

    public String itemId;

    public CommentNumberEvent(Class<?> clazz) {
        super(clazz);
    }
}
