package com.tencent.thinker.framework.base.share;

/**
 * The send a share action hands back to its holder.
 */
public interface ShareCallback {
    void sendWeiXin(int doWhat, boolean isWxSpring);
}
