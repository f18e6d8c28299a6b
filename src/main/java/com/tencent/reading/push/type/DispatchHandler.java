/*
 * Passes a message to whichever PushHandler the HandlerSelector picks and returns that handler's
 * result. It returns false when no selector is set or none is picked.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;

/**
 * 将消息交给 selector 选出的处理器处理
 */
public class DispatchHandler implements PushHandler {

    private HandlerSelector selector;

    /**
     * The selector stays null, so handle returns false until setSelector is called.
     */
    public DispatchHandler() {
    }

    public DispatchHandler(HandlerSelector selector) {
        setSelector(selector);
    }

    public void setSelector(HandlerSelector selector) {
        this.selector = selector;
    }


    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        if (selector != null) {
            PushHandler selected = selector.select(msg);
            if (selected != null) {
                return selected.handle(msg, soundFlag, seq);
            }
        }
        return false;
    }
}
