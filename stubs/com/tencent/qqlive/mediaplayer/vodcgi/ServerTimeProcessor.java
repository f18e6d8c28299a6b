/*
 * Stand-in for the video SDK's server-time request (outside code, not served by any registry):
 * the SDK's time server is not reached, so the player goes on the local clock.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

public class ServerTimeProcessor {

    private static final ServerTimeProcessor INSTANCE = new ServerTimeProcessor();

    public static ServerTimeProcessor getInstance() {
        return INSTANCE;
    }

    public void execute() {
    }
}
