package com.tencent.reading.module.comment;

/**
 * The page that owns the pop-up window of actions on a comment: told which action was chosen and
 * asked to close the window.
 */
public interface CommentPopController {
    void setCommentWindowOptType(int type);

    void closeCommentPopWindow();
}
