/*
 * Exposes one yes/no query about the comment panel's state to callers.
 */
package com.tencent.reading.kkvideo.detail.small;

public interface CommentStateProvider {
    boolean isCommentShowing();
}
