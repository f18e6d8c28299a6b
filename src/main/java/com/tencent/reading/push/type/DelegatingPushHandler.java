package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;

public class DelegatingPushHandler implements PushHandler {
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
}
