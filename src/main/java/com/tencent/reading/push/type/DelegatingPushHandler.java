/*
 * Asks its provider for a handler for the message and returns that handler's result. If there is
 * no provider, either from the constructor or the public field, or the provider returns no
 * handler, the push is reported as not handled by returning false.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.core.notify.MsgHandler;

public class DelegatingPushHandler implements PushHandler, MsgHandler {
    public HandlerProvider provider;

    public DelegatingPushHandler() {
    }

    public DelegatingPushHandler(HandlerProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        if (provider != null) {
            PushHandler handler = provider.getHandler(msg);
            if (handler != null) {
                return handler.handle(msg, soundFlag, seq);
            }
        }
        return false;
    }

    /**
     * The dispatcher's hand-off (its sound flag, then the seq) is handled as handle() handles it.
     */
    @Override
    public void onMessage(Msg msg, String type, String s) {
        handle(msg, type, s);
    }
}
