/*
 * Decides whether a player operation, given as an integer code, is allowed in the wrapped
 * TPPlayerState. canTransitionTo and canControlTo each route a code to one private predicate that
 * tests the state with is() against a fixed list of state numbers, and codes with no branch return
 * false. The state object is fixed at construction, but is() is called anew on every query, so no
 * result is cached.
 */
package com.tencent.thumbplayer.adapter;

import com.tencent.thumbplayer.api.TPPlayerState;

public class PlayerStateFilter {
    private TPPlayerState state;

    public PlayerStateFilter(TPPlayerState playerState) {
        state = playerState;
    }

    /**
     * Handles codes 1 to 9 and 11 to 18; for example code 15 with a state reporting is(8) goes to
     * canPause and yields true, while the same code with is(9) yields false.
     */
    public final boolean canTransitionTo(int i) {
        if (i == 14) {
            return isOpen(state);
        }
        if (i == 13) {
            return isReady(state);
        }
        if (i == 12) {
            return isStartedState(state);
        }
        if (i == 18) {
            return canSetVolume(state);
        }
        if (i == 17) {
            return canSetSpeed(state);
        }
        if (i == 15) {
            return canPause(state);
        }
        if (i == 5) {
            return isPlayingOrLater(state);
        }
        if (i == 16) {
            return canStop(state);
        }
        if (i == 8) {
            // Accepts every state number from 1 to 9, the same set canStop uses for code 16.
            return isAnyState(state);
        }
        if (i == 9) {
            return isPlayingBack(state);
        }
        if (i == 4) {
            // Returns true without reading the state, so code 4 is allowed in any state, even one
            // outside 1 to 9.
            return isAlwaysAllowed(state);
        }
        if (i == 6) {
            return isRunning(state);
        }
        if (i == 11) {
            return canSeekWhilePlaying(state);
        }
        if (i == 1) {
            return canResumeFromPaused(state);
        }
        if (i == 2) {
            return isPrepared(state);
        }
        if (i == 3) {
            return isActive(state);
        }
        if (i == 7) {
            return isBusy(state);
        }
        // Code 10, zero, negatives and anything above 18 fall through to here.
        return false;
    }

    /**
     * Handles codes 1 to 7. Every predicate here accepts only states from 2 to 6, so a state
     * reporting 1, 7, 8 or 9 fails each control code; for example code 7 passes only for states 5
     * and 6.
     */
    public final boolean canControlTo(int i) {
        if (i == 4) {
            return isPausedOrBeyond(state);
        }
        if (i == 3) {
            return isSeekable(state);
        }
        if (i == 5) {
            return isPlaybackStarted(state);
        }
        if (i == 6) {
            return canSeek(state);
        }
        if (i == 7) {
            return isEnded(state);
        }
        if (i == 1) {
            return isPreparing(state);
        }
        if (i == 2) {
            return isBuffering(state);
        }
        return false;
    }

    private static boolean canResumeFromPaused(TPPlayerState playerState) {
        // Accepts states 2 and 8 only, for code 1.
        return playerState.is(2) || playerState.is(8);
    }

    private static boolean isPrepared(TPPlayerState playerState) {
        return playerState.is(1);
    }

    private static boolean isActive(TPPlayerState playerState) {
        // States 1 to 8; only 9 is left out.
        return playerState.is(1) || playerState.is(2) || playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(7) || playerState.is(8);
    }

    private static boolean isPlayingOrLater(TPPlayerState playerState) {
        return playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(7);
    }

    private static boolean isRunning(TPPlayerState playerState) {
        return playerState.is(5) || playerState.is(6) || playerState.is(7);
    }

    private static boolean isBusy(TPPlayerState playerState) {
        // States 3 to 8, checked out of numeric order; 1, 2 and 9 fail.
        return playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(8) || playerState.is(6) || playerState.is(7);
    }

    private static boolean isAnyState(TPPlayerState playerState) {
        return playerState.is(1) || playerState.is(2) || playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(8) || playerState.is(7) || playerState.is(9);
    }

    private static boolean isPlayingBack(TPPlayerState playerState) {
        return playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(7);
    }

    private static boolean canSeekWhilePlaying(TPPlayerState playerState) {
        // States 4 to 8, the same set canPause uses for code 15.
        return playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(8) || playerState.is(7);
    }

    private static boolean isStartedState(TPPlayerState playerState) {
        // States 1 to 8; isReady and isOpen test the same set, so codes 12, 13 and 14 always
        // agree.
        return playerState.is(1) || playerState.is(2) || playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(8) || playerState.is(7);
    }

    private static boolean isReady(TPPlayerState playerState) {
        return playerState.is(1) || playerState.is(2) || playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(8) || playerState.is(7);
    }

    private static boolean isOpen(TPPlayerState playerState) {
        return playerState.is(1) || playerState.is(2) || playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(8) || playerState.is(7);
    }

    private static boolean canPause(TPPlayerState playerState) {
        return playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(8) || playerState.is(7);
    }

    private static boolean canStop(TPPlayerState playerState) {
        return playerState.is(1) || playerState.is(2) || playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(8) || playerState.is(7) || playerState.is(9);
    }

    private static boolean isPreparing(TPPlayerState playerState) {
        return playerState.is(3);
    }

    private static boolean isBuffering(TPPlayerState playerState) {
        // States 4 to 6, identical to isPlaybackStarted, so control codes 2 and 5 agree.
        return playerState.is(4) || playerState.is(5) || playerState.is(6);
    }

    private static boolean isSeekable(TPPlayerState playerState) {
        // States 3 to 6, identical to canSeek, so control codes 3 and 6 agree.
        return playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6);
    }

    private static boolean isPausedOrBeyond(TPPlayerState playerState) {
        return playerState.is(2) || playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6);
    }

    private static boolean isPlaybackStarted(TPPlayerState playerState) {
        return playerState.is(4) || playerState.is(5) || playerState.is(6);
    }

    private static boolean canSeek(TPPlayerState playerState) {
        return playerState.is(3) || playerState.is(4) || playerState.is(5) || playerState.is(6);
    }

    private static boolean isEnded(TPPlayerState playerState) {
        return playerState.is(5) || playerState.is(6);
    }

    private static boolean canSetSpeed(TPPlayerState playerState) {
        // States 4 to 7; unlike canSetVolume, state 8 is not accepted, so codes 17 and 18 differ
        // only for state 8.
        return playerState.is(4) || playerState.is(5) || playerState.is(6) || playerState.is(7);
    }

    private static boolean canSetVolume(TPPlayerState playerState) {
        return playerState.is(4) || playerState.is(5) || playerState.is(8) || playerState.is(6) || playerState.is(7);
    }

    private static boolean isAlwaysAllowed(TPPlayerState playerState) {
        return true;
    }
}
