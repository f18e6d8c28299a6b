/*
 * Picks a handler by push type: "recall", "update", "log" and "game" each get their own handler,
 * and any other type goes to the custom-notification handler. Each handler is created on first use
 * and then reused by this factory.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;

public class PushHandlerFactory implements PushHandler.HandlerProvider {
    private PushHandler customHandler;
    private PushHandler notifyHandler;
    private PushHandler cancelHandler;
    private PushHandler gameHandler;
    private PushHandler logHandler;

    @Override
    public PushHandler getHandler(Msg msg) {
        // A null message gives null, which DelegatingPushHandler reports as not handled.
        if (msg == null) {
            return null;
        }
        // getPushType must not return null here, because a switch on a null String throws
        // NullPointerException.
        switch (msg.getPushType()) {
            case "recall":
                if (cancelHandler == null) {
                    cancelHandler = new CancelPushHandler();
                }
                return cancelHandler;
            case "update":
                if (notifyHandler == null) {
                    notifyHandler = new NotifyPushHandler();
                }
                return notifyHandler;
            case "log":
                if (logHandler == null) {
                    logHandler = new LogPushHandler();
                }
                return logHandler;
            case "game":
                if (gameHandler == null) {
                    gameHandler = new GamePushHandler();
                }
                return gameHandler;
            default:
                if (customHandler == null) {
                    customHandler = new CustomPushHandler();
                }
                return customHandler;
        }
    }
}
