/*
 * Single-method callback asked to hide a comment view, returning a boolean.
 */
package com.tencent.reading.darkmode;

public interface CommentViewHideListener {
    boolean onHideCommentView();
}
