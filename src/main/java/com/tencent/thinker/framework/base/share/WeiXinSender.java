/*
 * Single callback for sending to WeiXin, taking a kind and a group flag.
 */
package com.tencent.thinker.framework.base.share;

public interface WeiXinSender {
    void sendWeiXin(int kind, boolean isGroup);
}
