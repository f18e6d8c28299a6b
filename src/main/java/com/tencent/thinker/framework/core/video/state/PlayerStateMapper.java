/*
 * Turns a player session's state into StatePlayer's state number with one switch. The value 3 is
 * never returned by it.
 */
package com.tencent.thinker.framework.core.video.state;

import com.tencent.superplayer.api.PlayerSession;

/**
 * Turns a player session's state into StatePlayer's PlayerState numbers (1 idle, 2 initialized,
 * 4 prepared, 5 started, 6 paused, 7 stopped, 8 completed, 9 error, 10 released).
 */
public class PlayerStateMapper {

    /**
     * The session must not be null, since getState is called on it directly. Any state not listed
     * maps to 1 (idle), including an idle state or one not known here.
     */
    public static int map(PlayerSession session) {
        switch (session.getState()) {
            case PlayerSession.STATE_OPENED:
                return 2;
            case PlayerSession.STATE_PREPARED:
                return 4;
            case PlayerSession.STATE_STARTED:
                return 5;
            case PlayerSession.STATE_PAUSED:
                return 6;
            case PlayerSession.STATE_STOPPED:
                return 7;
            case PlayerSession.STATE_COMPLETED:
                return 8;
            case PlayerSession.STATE_ERROR:
                return 9;
            case PlayerSession.STATE_RELEASED:
                return 10;
            default:
                return 1;
        }
    }
}
