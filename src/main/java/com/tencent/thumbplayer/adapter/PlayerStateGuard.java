/*
 * Decides whether a numbered action or query is allowed in the player state given to the
 * constructor. isActionAllowed and isQueryAllowed map each code to a private predicate. Each
 * predicate tests state.is(n) against a fixed set of state numbers. The state is only assigned in
 * the constructor, so a guard answers for one state only. Codes without a mapping return false.
 */
package com.tencent.thumbplayer.adapter;

import com.tencent.thumbplayer.api.TPPlayerState;

public class PlayerStateGuard {
    /**
     * Every predicate except alwaysAllowed calls is() on this field, so a null state throws
     * NullPointerException for those codes.
     */
    private TPPlayerState state;

    public PlayerStateGuard(TPPlayerState state) {
        this.state = state;
    }

    /**
     * Ignores the state, so action 4 is allowed in every state, including 10.
     */
    private static boolean alwaysAllowed(TPPlayerState state) {
        return true;
    }

    private static boolean canCapture(TPPlayerState state) {
        // Allows states 1 to 9 but not 10. canSetDisplay, canSetSurface and isNotReleased test the
        // same set.
        return state.is(1) || state.is(2) || state.is(3) || state.is(4) || state.is(5) || state.is(6) || state.is(8) || state.is(9) || state.is(7);
    }

    private static boolean canChangeTrack(TPPlayerState state) {
        // Allows states 3 to 9.
        return state.is(3) || state.is(4) || state.is(5) || state.is(8) || state.is(9) || state.is(6) || state.is(7);
    }

    private static boolean canGetInfo(TPPlayerState state) {
        // Allows states 1 to 10. isAnyActive tests the same set.
        return state.is(1) || state.is(2) || state.is(3) || state.is(4) || state.is(5) || state.is(6) || state.is(8) || state.is(9) || state.is(7) || state.is(10);
    }

    private static boolean canSeek(TPPlayerState state) {
        // Allows states 4 to 9. canSetProperty and canSwitchSource test the same set.
        return state.is(4) || state.is(5) || state.is(6) || state.is(8) || state.is(9) || state.is(7);
    }

    private static boolean canSetDisplay(TPPlayerState state) {
        return state.is(1) || state.is(2) || state.is(3) || state.is(4) || state.is(5) || state.is(6) || state.is(8) || state.is(9) || state.is(7);
    }

    private static boolean canSetProperty(TPPlayerState state) {
        return state.is(4) || state.is(5) || state.is(6) || state.is(8) || state.is(9) || state.is(7);
    }

    private static boolean canSetSurface(TPPlayerState state) {
        return state.is(1) || state.is(2) || state.is(3) || state.is(4) || state.is(5) || state.is(6) || state.is(8) || state.is(9) || state.is(7);
    }

    private static boolean canSwitchSource(TPPlayerState state) {
        return state.is(4) || state.is(5) || state.is(8) || state.is(9) || state.is(6) || state.is(7);
    }

    private static boolean isActive(TPPlayerState state) {
        // Allows states 4 to 6. isPreparedOrPlaying tests the same set.
        return state.is(4) || state.is(5) || state.is(6);
    }

    private static boolean isAnyActive(TPPlayerState state) {
        return state.is(1) || state.is(2) || state.is(3) || state.is(4) || state.is(5) || state.is(6) || state.is(8) || state.is(9) || state.is(7) || state.is(10);
    }

    private static boolean isBufferingOrReady(TPPlayerState state) {
        // Allows states 3 to 6. isReadyOrLater tests the same set.
        return state.is(3) || state.is(4) || state.is(5) || state.is(6);
    }

    private static boolean isIdleOrEnded(TPPlayerState state) {
        // Allows only states 2, 8 and 9.
        return state.is(2) || state.is(8) || state.is(9);
    }

    private static boolean isInitialized(TPPlayerState state) {
        return state.is(1);
    }

    private static boolean isNotReleased(TPPlayerState state) {
        return state.is(1) || state.is(2) || state.is(3) || state.is(4) || state.is(5) || state.is(6) || state.is(7) || state.is(8) || state.is(9);
    }

    private static boolean isPlaybackActive(TPPlayerState state) {
        return state.is(5) || state.is(6);
    }

    private static boolean isPlayingOrEnded(TPPlayerState state) {
        return state.is(5) || state.is(6) || state.is(7);
    }

    private static boolean isPreparedOrPlaying(TPPlayerState state) {
        return state.is(4) || state.is(5) || state.is(6);
    }

    private static boolean isPreparing(TPPlayerState state) {
        return state.is(3);
    }

    private static boolean isReadyOrLater(TPPlayerState state) {
        return state.is(3) || state.is(4) || state.is(5) || state.is(6);
    }

    private static boolean isRunning(TPPlayerState state) {
        // Allows states 4 to 7. isRunningOrPaused and isRunningState test the same set.
        return state.is(4) || state.is(5) || state.is(6) || state.is(7);
    }

    private static boolean isRunningOrPaused(TPPlayerState state) {
        return state.is(4) || state.is(5) || state.is(6) || state.is(7);
    }

    private static boolean isRunningState(TPPlayerState state) {
        return state.is(4) || state.is(5) || state.is(6) || state.is(7);
    }

    private static boolean isStartedOrLater(TPPlayerState state) {
        // Allows states 2 to 6.
        return state.is(2) || state.is(3) || state.is(4) || state.is(5) || state.is(6);
    }

    /**
     * Codes 1 to 9 go through the if-chain and codes 11 to 18 through the switch. Code 10, zero,
     * negatives and anything above 18 return false. For example, action 11 in state 7 reaches
     * canSeek and returns true, while action 10 returns false in every state.
     */
    public final boolean isActionAllowed(int action) {
        if (action == 1) {
            return isIdleOrEnded(this.state);
        }
        if (action == 2) {
            return isInitialized(this.state);
        }
        if (action == 3) {
            return isNotReleased(this.state);
        }
        if (action == 4) {
            return alwaysAllowed(this.state);
        }
        if (action == 5) {
            return isRunning(this.state);
        }
        if (action == 6) {
            return isPlayingOrEnded(this.state);
        }
        if (action == 7) {
            return canChangeTrack(this.state);
        }
        if (action == 8) {
            return isAnyActive(this.state);
        }
        if (action == 9) {
            return isRunningState(this.state);
        }
        // Reached only for codes other than 1 to 9.
        switch (action) {
            case 11:
                return canSeek(this.state);
            case 12:
                return canSetSurface(this.state);
            case 13:
                return canSetDisplay(this.state);
            case 14:
                return canCapture(this.state);
            case 15:
                return canSetProperty(this.state);
            case 16:
                return canGetInfo(this.state);
            case 17:
                return isRunningOrPaused(this.state);
            case 18:
                return canSwitchSource(this.state);
            default:
                return false;
        }
    }

    /**
     * Maps query codes 1 to 7 to state sets. For example, query 4 in state 2 returns true through
     * isStartedOrLater, and the same query in state 7 returns false.
     */
    public final boolean isQueryAllowed(int query) {
        if (query == 1) {
            return isPreparing(this.state);
        }
        if (query == 2) {
            return isActive(this.state);
        }
        if (query == 3) {
            return isReadyOrLater(this.state);
        }
        if (query == 4) {
            return isStartedOrLater(this.state);
        }
        if (query == 5) {
            return isPreparedOrPlaying(this.state);
        }
        if (query == 6) {
            return isBufferingOrReady(this.state);
        }
        // Every code outside 1 to 7 returns false, and the state is never read.
        if (query != 7) {
            return false;
        }
        return isPlaybackActive(this.state);
    }
}
