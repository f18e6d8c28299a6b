/*
 * Callbacks a comment list receives when a comment is upvoted, deleted or sent, and when a send
 * succeeds. canCallback lets the implementer refuse any of these by action name.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.model.pojo.Comment;

public interface CommentCallback {
    void onUpComment(final String newsid, final String commentId);

    /**
     * 是否允许onUpComment,onDelete.onSendSuccess等等的回调
     *
     * @param action 回调的event
     * @return true 允许回调
     */
    boolean canCallback(String action);

    void onDelete(String newsid, String commentid, final boolean isMainComment);

    void onSendSuccess(final String commentId, final String replyId);

    public void onSend(final Comment[] array, final boolean convert);
}
