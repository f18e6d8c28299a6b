/*
 * Single callback reporting whether a component has switched into or out of reply state.
 */
package com.tencent.reading.module.comment;

public interface CommentStateListener {
    void onSwitch(boolean isReplyState);
}
