/*
 * Receives push messages that PushDispatcher delivers, with type and seq.
 */
package com.tencent.reading.push.core.notify;

import com.tencent.reading.push.common.Msg;

public interface MsgHandler {
    void onMessage(Msg msg, String type, String s);
}
