/*
 * Maps a message's push type to a handler: "recall", "update", "log" and "game" each get their own
 * handler, and every other type goes to CustomNotificationHandler. Each handler is created on its
 * first use and then reused, so one selector holds at most one handler of each kind.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;

public class MsgHandlerSelector implements PushHandler.HandlerSelector {

    private PushHandler customHandler;
    private PushHandler cancelHandler;
    private PushHandler updateHandler;
    private PushHandler logHandler;
    private PushHandler gameHandler;

    @Override
    public PushHandler select(Msg msg) {
        if (msg == null) {
            return null;
        }

        // Switching on a String throws NullPointerException when getPushType() returns null; only
        // a null msg is checked above.
        switch (msg.getPushType()) {

            case "recall":
                if (cancelHandler == null) {
                    cancelHandler = new CancelHandler();
                }
                return cancelHandler;
            case "update":
                if (updateHandler == null) {
                    updateHandler = new UpdateHandler();
                }
                return updateHandler;
            case "log":
                if (logHandler == null) {
                    logHandler = new LogHandler();
                }
                return logHandler;
            case "game":
                if (gameHandler == null) {
                    gameHandler = new GameHandler();
                }
                return gameHandler;
            // Unknown or new push types fall through to the notification handler rather than being
            // ignored.
            default:
                if (customHandler == null) {
                    customHandler = new CustomNotificationHandler();
                }
                return customHandler;
        }
    }
}
