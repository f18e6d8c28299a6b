/*
 * Event type extending BaseEvent2 that carries a comment id, a reply id and a media id as public,
 * mutable fields.
 */
package com.tencent.reading.module.comment;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentEvent extends BaseEvent2 {

    /**
     * media id
     */
    public String mediaId;

    /**
     * 评论ID
     */
    public String commentId;

    /**
     * 回复的id
     */
    public String replyId;



    /**
     * Arguments come in the order comment id, reply id, media id, which differs from the field
     * order, so the media id must be passed last.
     */
    public CommentEvent(String cmId, String replyId, String mediaId) {
        this.mediaId = mediaId;
        this.commentId = cmId;
        this.replyId = replyId;
    }
}
