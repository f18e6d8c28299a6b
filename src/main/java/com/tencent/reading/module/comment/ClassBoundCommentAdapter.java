/*
 * Event object built with a Class value handed to its base event.
 */
package com.tencent.reading.module.comment;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ClassBoundCommentAdapter extends BaseEvent2 {

    public ClassBoundCommentAdapter(Class<?> type) {
        super(type);
    }

}
