/*
 * Callback that tells a listener to show or hide the comment area.
 */
package com.tencent.reading.bixin.video.autoplay;

/**
 * 评论显示/隐藏回调
 */
public interface CommentVisibilityListener {
    void showComment(boolean visibility);
}
