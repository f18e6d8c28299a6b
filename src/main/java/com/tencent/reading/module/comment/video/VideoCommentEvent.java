/*
 * Event that carries only an integer type, stored in the mEventType field inherited from
 * BaseEvent2.
 */
package com.tencent.reading.module.comment.video;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class VideoCommentEvent extends BaseEvent2 {

    public VideoCommentEvent(int type) {
        mEventType = type;
    }
}
