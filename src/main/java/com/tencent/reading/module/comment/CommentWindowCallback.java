/*
 * Callback for closing a comment pop-up window and for setting its operation type.
 */
package com.tencent.reading.module.comment;

public interface CommentWindowCallback {

    void closeCommentPopWindow();

    void setCommentWindowOptType(int optType);

}
